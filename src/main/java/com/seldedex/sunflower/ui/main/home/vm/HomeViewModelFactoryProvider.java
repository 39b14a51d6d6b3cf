package com.seldedex.sunflower.ui.main.home.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the HomeViewModel assisted factory from an application provider.
 */
public final class HomeViewModelFactoryProvider implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public HomeViewModelFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static HomeViewModelFactoryProvider create(Provider<Application> applicationProvider) {
    return new HomeViewModelFactoryProvider(applicationProvider);
  }

  public static HomeViewModel_AssistedFactory newFactory(
      Provider<Application> applicationProvider) {
    return new HomeViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public HomeViewModel_AssistedFactory get() {
    // Returns a new factory on every call; no instance is shared between calls.
    return newFactory(applicationProvider);
  }
}
