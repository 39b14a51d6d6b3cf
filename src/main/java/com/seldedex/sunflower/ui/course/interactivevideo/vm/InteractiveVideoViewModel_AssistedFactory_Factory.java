/*
 * Produces InteractiveVideoViewModel_AssistedFactory objects for the injection graph, holding a
 * single Application provider and passing it unchanged into each new factory it creates.
 */
package com.seldedex.sunflower.ui.course.interactivevideo.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractiveVideoViewModel_AssistedFactory_Factory implements Factory<InteractiveVideoViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public InteractiveVideoViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static InteractiveVideoViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new InteractiveVideoViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static builder that works without an instance of this class; get calls it with the stored
   * provider.
   */
  public static InteractiveVideoViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new InteractiveVideoViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Returns a fresh factory on every call, since nothing in this class caches one, so any sharing
   * must come from the surrounding scope.
   */
  @Override public InteractiveVideoViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
