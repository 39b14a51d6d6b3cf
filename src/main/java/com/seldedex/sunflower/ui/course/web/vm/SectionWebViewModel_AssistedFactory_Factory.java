/*
 * Dagger factory that supplies SectionWebViewModel_AssistedFactory objects. The static create
 * wraps one Application provider, and each get call builds a new assisted factory via newInstance
 * with that provider, so two get calls return two distinct objects.
 */
package com.seldedex.sunflower.ui.course.web.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionWebViewModel_AssistedFactory_Factory implements Factory<SectionWebViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public SectionWebViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static SectionWebViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new SectionWebViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static, so it needs no Factory instance; get delegates here for every object it returns.
   */
  public static SectionWebViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new SectionWebViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public SectionWebViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
