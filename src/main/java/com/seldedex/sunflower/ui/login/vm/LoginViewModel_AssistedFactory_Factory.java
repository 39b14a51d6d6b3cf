/*
 * Wraps one Application provider so Dagger can obtain LoginViewModel_AssistedFactory objects via
 * get. The static create stores the provider, and newInstance does the construction.
 */
package com.seldedex.sunflower.ui.login.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public LoginViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new LoginViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static LoginViewModel_AssistedFactory newInstance(Provider<Application> applicationProvider) {
    return new LoginViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Every call builds a new assisted factory instead of caching one. The stored provider is
    // passed through unchanged.
    return newInstance(applicationProvider);
  }
}
