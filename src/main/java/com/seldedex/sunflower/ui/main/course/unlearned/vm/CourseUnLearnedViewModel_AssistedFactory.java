/*
 * Creates CourseUnLearnedViewModel on request. Each new view model receives the Application taken
 * from an injected provider at creation time.
 */
package com.seldedex.sunflower.ui.main.course.unlearned.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CourseUnLearnedViewModel_AssistedFactory implements ViewModelAssistedFactory<CourseUnLearnedViewModel> {
  /**
   * The provider is held instead of the Application, so the Application is read only when create
   * runs.
   */
  private final Provider<Application> applicationProvider;

  @Inject
  CourseUnLearnedViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  @NonNull
  public CourseUnLearnedViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored. Only the Application, fetched from the provider on each
    // call, reaches the constructor.
    return new CourseUnLearnedViewModel(applicationProvider.get());
  }
}
