/*
 * Makes LoginViewModel instances on request, each from the Application supplied by an injected
 * provider. The SavedStateHandle given to create plays no part in construction.
 */
package com.seldedex.sunflower.ui.login.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  LoginViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public LoginViewModel create(SavedStateHandle handle) {
    // The provider is read at creation time, so nothing Application-specific is held by the
    // factory itself.
    return new LoginViewModel(applicationProvider.get());
  }
}
