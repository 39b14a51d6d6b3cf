/*
 * Dagger factory that supplies UpdateCourseSourceViewModel_AssistedFactory objects. The static
 * create wraps a single Application provider, and each get call creates a fresh assisted factory
 * through newInstance with that provider, so nothing is cached between calls.
 */
package com.seldedex.sunflower.ui.dialog.courseupdate.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCourseSourceViewModel_AssistedFactory_Factory implements Factory<UpdateCourseSourceViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public UpdateCourseSourceViewModel_AssistedFactory_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static UpdateCourseSourceViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new UpdateCourseSourceViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static, so it needs no Factory instance; get uses it to build every object it returns.
   */
  public static UpdateCourseSourceViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new UpdateCourseSourceViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public UpdateCourseSourceViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
