/*
 * Creates a HomeworkDetailViewModel on each create call, passing it the Application resolved from
 * an injected provider. The SavedStateHandle parameter is taken but ignored, so the view model is
 * built only from the Application.
 */
package com.seldedex.sunflower.ui.homework.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeworkDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeworkDetailViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  HomeworkDetailViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public HomeworkDetailViewModel create(SavedStateHandle handle) {
    // The provider is queried per call rather than once at construction, so no Application
    // reference is fixed when this factory is made.
    return new HomeworkDetailViewModel(applicationProvider.get());
  }
}
