/*
 * Dagger Factory that produces HomeViewModel_AssistedFactory objects. Every one it builds shares
 * the single Application provider this class holds.
 */
package com.seldedex.sunflower.ui.main.home.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory_Factory implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public HomeViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry that wraps the given provider in a new Factory.
   */
  public static HomeViewModel_AssistedFactory_Factory create(Provider<Application> applicationProvider) {
    return new HomeViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Constructs the assisted factory directly. get delegates here, so both paths give the same
   * result.
   */
  public static HomeViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new HomeViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public HomeViewModel_AssistedFactory get() {
    // Returns a fresh assisted factory on every call. No instance is kept.
    return newInstance(applicationProvider);
  }
}
