/*
 * Dagger Factory that supplies MainViewModel_AssistedFactory objects. Each one shares the single
 * Application provider stored here.
 */
package com.seldedex.sunflower.ui.main.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MainViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Wraps the given provider in a new Factory.
   */
  public static MainViewModel_AssistedFactory_Factory create(Provider<Application> applicationProvider) {
    return new MainViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Builds the assisted factory itself. get delegates to this method, so there is one construction
   * path.
   */
  public static MainViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new MainViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // Creates a fresh assisted factory each time, since nothing is retained.
    return newInstance(applicationProvider);
  }
}
