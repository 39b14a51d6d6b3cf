/*
 * Hands Dagger new AddStudentViewModel_AssistedFactory objects built around one Application
 * provider; create wraps a provider into this factory, and newInstance, used by get, builds the
 * assisted factory straight from a provider.
 */
package com.seldedex.sunflower.ui.setting.addstu.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddStudentViewModel_AssistedFactory_Factory implements Factory<AddStudentViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public AddStudentViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached, so repeated calls give distinct assisted factories backed by the same
   * provider.
   */
  @Override
  public AddStudentViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static AddStudentViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new AddStudentViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static AddStudentViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new AddStudentViewModel_AssistedFactory(applicationProvider);
  }
}
