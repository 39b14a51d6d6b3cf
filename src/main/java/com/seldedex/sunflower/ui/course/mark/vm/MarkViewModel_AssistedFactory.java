/*
 * Builds MarkViewModel instances for Hilt's view model factory. It reads the Application from the
 * injected provider at creation time rather than at construction, so each new view model is handed
 * the provider's current Application.
 */
package com.seldedex.sunflower.ui.course.mark.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MarkViewModel_AssistedFactory implements ViewModelAssistedFactory<MarkViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MarkViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public MarkViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is accepted but unused here, because the constructor called
    // takes only the Application.
    return new MarkViewModel(applicationProvider.get());
  }
}
