package com.seldedex.sunflower.ui.main.mine.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the MainMineViewModel assisted factory from an application provider.
 */
public final class MainMineViewModelFactoryProvider implements Factory<MainMineViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MainMineViewModelFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MainMineViewModelFactoryProvider create(Provider<Application> applicationProvider) {
    return new MainMineViewModelFactoryProvider(applicationProvider);
  }

  public static MainMineViewModel_AssistedFactory newFactory(
      Provider<Application> applicationProvider) {
    return new MainMineViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MainMineViewModel_AssistedFactory get() {
    // Builds a new factory per call; results are not cached here.
    return newFactory(applicationProvider);
  }
}
