/*
 * Dagger Factory that yields MainMineViewModel_AssistedFactory objects. It hands its one stored
 * Application provider to each assisted factory it makes.
 */
package com.seldedex.sunflower.ui.main.mine.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMineViewModel_AssistedFactory_Factory implements Factory<MainMineViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MainMineViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Wraps a provider in a new Factory, for callers that use the static form.
   */
  public static MainMineViewModel_AssistedFactory_Factory create(Provider<Application> applicationProvider) {
    return new MainMineViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Builds an assisted factory straight from the provider. get calls this, so construction lives
   * in one place.
   */
  public static MainMineViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new MainMineViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MainMineViewModel_AssistedFactory get() {
    // A new assisted factory comes back on every call, because no instance is stored.
    return newInstance(applicationProvider);
  }
}
