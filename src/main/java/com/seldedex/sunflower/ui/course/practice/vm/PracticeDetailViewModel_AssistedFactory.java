/*
 * Builds PracticeDetailViewModel instances for Hilt's view model factory. The Application comes
 * from the injected provider on each create call, so the factory itself holds only the provider,
 * not the Application.
 */
package com.seldedex.sunflower.ui.course.practice.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PracticeDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<PracticeDetailViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  PracticeDetailViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public PracticeDetailViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not forwarded, because PracticeDetailViewModel is constructed from
    // the Application alone.
    return new PracticeDetailViewModel(applicationProvider.get());
  }
}
