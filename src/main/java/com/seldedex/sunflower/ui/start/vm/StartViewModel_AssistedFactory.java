/*
 * Builds StartViewModel instances, asking the stored provider for the Application only when create
 * runs.
 */
package com.seldedex.sunflower.ui.start.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class StartViewModel_AssistedFactory implements ViewModelAssistedFactory<StartViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  StartViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call makes a new StartViewModel; instances are not reused or tracked by this factory.
   */
  @Override
  @NonNull
  public StartViewModel create(SavedStateHandle savedStateHandle) {
    return new StartViewModel(applicationProvider.get());
  }
}
