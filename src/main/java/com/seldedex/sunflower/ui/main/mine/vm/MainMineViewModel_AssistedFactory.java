/*
 * Creates MainMineViewModel instances. The constructor is given the Application read from an
 * injected provider each time create runs.
 */
package com.seldedex.sunflower.ui.main.mine.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainMineViewModel_AssistedFactory implements ViewModelAssistedFactory<MainMineViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MainMineViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  @NonNull
  public MainMineViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is discarded. Only the Application from the provider is passed on, and
    // a new view model results from each call.
    return new MainMineViewModel(applicationProvider.get());
  }
}
