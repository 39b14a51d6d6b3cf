/*
 * Dagger factory that supplies MarkViewModel_AssistedFactory objects. The static create wraps a
 * provider in this factory, and each get call builds a fresh assisted factory through newInstance
 * with that same provider, so no instance is cached here.
 */
package com.seldedex.sunflower.ui.course.mark.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkViewModel_AssistedFactory_Factory implements Factory<MarkViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MarkViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MarkViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new MarkViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static, so it needs no Factory instance; get relies on it for every object it returns.
   */
  public static MarkViewModel_AssistedFactory newInstance(Provider<Application> applicationProvider) {
    return new MarkViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MarkViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
