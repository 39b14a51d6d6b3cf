/*
 * Supplies UpdateViewModel_AssistedFactory instances through Dagger's Factory interface. The
 * static create wraps one Application provider. Each later get hands that same provider to
 * newInstance, which builds a new assisted factory.
 */
package com.seldedex.sunflower.ui.dialog.update.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateViewModel_AssistedFactory_Factory implements Factory<UpdateViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public UpdateViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static UpdateViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new UpdateViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static UpdateViewModel_AssistedFactory newInstance(Provider<Application> applicationProvider) {
    return new UpdateViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public UpdateViewModel_AssistedFactory get() {
    // Nothing is cached, so two get calls yield two distinct assisted factories backed by one
    // shared provider.
    return newInstance(applicationProvider);
  }
}
