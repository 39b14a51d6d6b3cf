package com.seldedex.sunflower.ui.course.live.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies LiveRoomViewModel_AssistedFactory instances; every get call builds a new factory around
 * the same application provider.
 */
public final class LiveRoomAssistedFactoryProvider implements Factory<LiveRoomViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public LiveRoomAssistedFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point that wraps the application provider without resolving it.
   */
  public static LiveRoomAssistedFactoryProvider create(Provider<Application> applicationProvider) {
    return new LiveRoomAssistedFactoryProvider(applicationProvider);
  }

  public static LiveRoomViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new LiveRoomViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Never caches, so two calls return two distinct factories.
   */
  @Override public LiveRoomViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
