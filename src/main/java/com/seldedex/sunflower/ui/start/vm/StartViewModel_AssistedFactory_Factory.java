/*
 * Provides StartViewModel_AssistedFactory objects to Dagger around one Application provider; the
 * static create builds this factory, while get goes through the static newInstance, which builds
 * an assisted factory from a provider.
 */
package com.seldedex.sunflower.ui.start.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartViewModel_AssistedFactory_Factory implements Factory<StartViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public StartViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * A separate assisted factory comes back from every call, because none is kept.
   */
  @Override
  public StartViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static StartViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new StartViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static StartViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new StartViewModel_AssistedFactory(applicationProvider);
  }
}
