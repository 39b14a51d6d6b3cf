/*
 * Gives Dagger a Factory that produces HomeworkDetailViewModel_AssistedFactory objects. The static
 * create stores one Application provider. get then routes that provider through newInstance, so
 * callers holding only the static method get the same result as get.
 */
package com.seldedex.sunflower.ui.homework.detail.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeworkDetailViewModel_AssistedFactory_Factory implements Factory<HomeworkDetailViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public HomeworkDetailViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static HomeworkDetailViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    // The static create is the only step that fixes the provider this factory will use. Every
    // assisted factory it makes shares that provider.
    return new HomeworkDetailViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static HomeworkDetailViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new HomeworkDetailViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public HomeworkDetailViewModel_AssistedFactory get() {
    // Returns a new assisted factory on every call rather than a cached one.
    return newInstance(applicationProvider);
  }
}
