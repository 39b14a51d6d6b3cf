/*
 * Hands Dagger PlayVideoViewModel_AssistedFactory objects built from the Application provider
 * stored at construction; create builds this factory statically, and get delegates to the static
 * newInstance, which builds the assisted factory.
 */
package com.seldedex.sunflower.ui.video.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayVideoViewModel_AssistedFactory_Factory implements Factory<PlayVideoViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public PlayVideoViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached, so each call returns a distinct assisted factory over the same provider.
   */
  @Override
  public PlayVideoViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static PlayVideoViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new PlayVideoViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static PlayVideoViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new PlayVideoViewModel_AssistedFactory(applicationProvider);
  }
}
