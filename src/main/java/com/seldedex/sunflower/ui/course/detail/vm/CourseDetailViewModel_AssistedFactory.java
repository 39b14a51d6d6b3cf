/*
 * Supplies CourseDetailViewModel instances on request, constructing each one from the Application
 * that the injected provider returns at the time create runs.
 */
package com.seldedex.sunflower.ui.course.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CourseDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<CourseDetailViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  CourseDetailViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public CourseDetailViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle parameter is not used; the view model receives only the Application.
    return new CourseDetailViewModel(applicationProvider.get());
  }
}
