/*
 * Instantiates a CourseLearnedViewModel on each create call, handing it the Application that the
 * injected provider yields. The SavedStateHandle it receives is not forwarded.
 */
package com.seldedex.sunflower.ui.main.course.learned.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CourseLearnedViewModel_AssistedFactory implements ViewModelAssistedFactory<CourseLearnedViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  CourseLearnedViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public CourseLearnedViewModel create(SavedStateHandle handle) {
    // The provider's get runs once per view model, so the Application is resolved lazily and is
    // not kept as a field of this factory.
    return new CourseLearnedViewModel(applicationProvider.get());
  }
}
