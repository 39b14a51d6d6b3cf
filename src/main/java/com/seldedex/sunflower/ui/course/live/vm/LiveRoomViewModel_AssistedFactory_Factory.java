/*
 * Produces LiveRoomViewModel_AssistedFactory objects for the injection graph, keeping one
 * Application provider and handing that same provider to every factory it builds.
 */
package com.seldedex.sunflower.ui.course.live.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveRoomViewModel_AssistedFactory_Factory implements Factory<LiveRoomViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public LiveRoomViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static LiveRoomViewModel_AssistedFactory_Factory create(Provider<Application> applicationProvider) {
    return new LiveRoomViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static construction path needing no instance of this class; get delegates here with its
   * provider.
   */
  public static LiveRoomViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new LiveRoomViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Builds a new factory each time; this class keeps no cached instance.
   */
  @Override public LiveRoomViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
