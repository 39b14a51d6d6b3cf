/*
 * Supplies EditInfoViewModel_AssistedFactory objects to Dagger from one stored Application
 * provider; create is the static entry point that builds this factory, and newInstance, which get
 * calls, builds an assisted factory from any provider.
 */
package com.seldedex.sunflower.ui.setting.userinfo.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditInfoViewModel_AssistedFactory_Factory implements Factory<EditInfoViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public EditInfoViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * No caching here: every call yields its own assisted factory, all sharing the one provider.
   */
  @Override
  public EditInfoViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static EditInfoViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new EditInfoViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static EditInfoViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new EditInfoViewModel_AssistedFactory(applicationProvider);
  }
}
