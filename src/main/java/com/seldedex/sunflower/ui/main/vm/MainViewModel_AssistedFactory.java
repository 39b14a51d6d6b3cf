/*
 * Creates MainViewModel instances. Each one is given the Application supplied by an injected
 * provider when create is called.
 */
package com.seldedex.sunflower.ui.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MainViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  @NonNull
  public MainViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on. Each call yields a new MainViewModel built from the
    // provider's Application.
    return new MainViewModel(applicationProvider.get());
  }
}
