/*
 * Dagger factory that supplies PracticeDetailViewModel_AssistedFactory objects. The static create
 * wraps one Application provider, and every get call makes a brand-new assisted factory through
 * newInstance with that provider, so scoping, if any, has to come from elsewhere.
 */
package com.seldedex.sunflower.ui.course.practice.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PracticeDetailViewModel_AssistedFactory_Factory implements Factory<PracticeDetailViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public PracticeDetailViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static PracticeDetailViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new PracticeDetailViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static, so it needs no Factory instance; get calls it for every object it returns.
   */
  public static PracticeDetailViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new PracticeDetailViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public PracticeDetailViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
