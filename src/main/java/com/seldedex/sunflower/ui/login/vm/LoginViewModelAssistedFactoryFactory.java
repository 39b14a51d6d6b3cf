package com.seldedex.sunflower.ui.login.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoginViewModel_AssistedFactory; the static create and newInstance let
 * generated components build it without reflection.
 */
public final class LoginViewModelAssistedFactoryFactory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public LoginViewModelAssistedFactoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static LoginViewModelAssistedFactoryFactory create(
      Provider<Application> applicationProvider) {
    return new LoginViewModelAssistedFactoryFactory(applicationProvider);
  }

  public static LoginViewModel_AssistedFactory newInstance(Provider<Application> applicationProvider) {
    return new LoginViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory sharing the same Application provider, so factories
    // are not cached here.
    return newInstance(applicationProvider);
  }
}
