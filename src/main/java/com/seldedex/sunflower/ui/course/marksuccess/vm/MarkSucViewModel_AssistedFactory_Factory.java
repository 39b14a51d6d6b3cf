/*
 * Dagger factory that supplies MarkSucViewModel_AssistedFactory objects. The static create wraps
 * the Application provider once, and each get call makes a new assisted factory through
 * newInstance with that provider, so repeated calls never share an instance.
 */
package com.seldedex.sunflower.ui.course.marksuccess.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkSucViewModel_AssistedFactory_Factory implements Factory<MarkSucViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MarkSucViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MarkSucViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new MarkSucViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static, so it needs no Factory instance; get delegates here for every object it returns.
   */
  public static MarkSucViewModel_AssistedFactory newInstance(Provider<Application> applicationProvider) {
    return new MarkSucViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MarkSucViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
