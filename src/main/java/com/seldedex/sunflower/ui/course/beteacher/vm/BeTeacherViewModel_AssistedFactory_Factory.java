/*
 * Produces BeTeacherViewModel_AssistedFactory objects for the injection graph, holding a single
 * Application provider that it passes unchanged to each factory it creates.
 */
package com.seldedex.sunflower.ui.course.beteacher.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeTeacherViewModel_AssistedFactory_Factory implements Factory<BeTeacherViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public BeTeacherViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static BeTeacherViewModel_AssistedFactory_Factory create(Provider<Application> applicationProvider) {
    return new BeTeacherViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static builder usable without an instance of this class; get calls it with the stored
   * provider.
   */
  public static BeTeacherViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new BeTeacherViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Each call returns a fresh factory, since nothing here caches the result.
   */
  @Override public BeTeacherViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
