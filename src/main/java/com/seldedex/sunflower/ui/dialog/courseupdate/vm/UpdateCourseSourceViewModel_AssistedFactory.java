/*
 * Builds UpdateCourseSourceViewModel instances for Hilt's view model factory. It takes the
 * Application from the injected provider each time create runs, rather than holding an Application
 * itself.
 */
package com.seldedex.sunflower.ui.dialog.courseupdate.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class UpdateCourseSourceViewModel_AssistedFactory implements ViewModelAssistedFactory<UpdateCourseSourceViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  UpdateCourseSourceViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public UpdateCourseSourceViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed along, because UpdateCourseSourceViewModel is constructed
    // from the Application alone.
    return new UpdateCourseSourceViewModel(applicationProvider.get());
  }
}
