/*
 * Creates HomeViewModel instances. Each one is constructed with the Application pulled from an
 * injected provider at creation time.
 */
package com.seldedex.sunflower.ui.main.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  HomeViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  @NonNull
  public HomeViewModel create(SavedStateHandle handle) {
    // The handle argument is unused. A new HomeViewModel is built on each call from the provider's
    // current Application.
    return new HomeViewModel(applicationProvider.get());
  }
}
