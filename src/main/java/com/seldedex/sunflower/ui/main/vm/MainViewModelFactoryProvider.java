package com.seldedex.sunflower.ui.main.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the MainViewModel assisted factory from an application provider.
 */
public final class MainViewModelFactoryProvider implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MainViewModelFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MainViewModelFactoryProvider create(Provider<Application> applicationProvider) {
    return new MainViewModelFactoryProvider(applicationProvider);
  }

  public static MainViewModel_AssistedFactory newFactory(
      Provider<Application> applicationProvider) {
    return new MainViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // Returns a new factory each call, with no caching.
    return newFactory(applicationProvider);
  }
}
