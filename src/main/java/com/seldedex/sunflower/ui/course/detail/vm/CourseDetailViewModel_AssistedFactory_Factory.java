/*
 * Produces CourseDetailViewModel_AssistedFactory objects for the injection graph, keeping one
 * Application provider and passing that same provider into every factory it builds.
 */
package com.seldedex.sunflower.ui.course.detail.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDetailViewModel_AssistedFactory_Factory implements Factory<CourseDetailViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public CourseDetailViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static CourseDetailViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new CourseDetailViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static construction path that needs no instance of this class; get delegates here with the
   * provider it holds.
   */
  public static CourseDetailViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new CourseDetailViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * A new factory is built on each call; any sharing of one instance has to come from outer
   * scoping.
   */
  @Override public CourseDetailViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
