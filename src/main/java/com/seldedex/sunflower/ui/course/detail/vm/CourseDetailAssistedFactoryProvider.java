package com.seldedex.sunflower.ui.course.detail.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CourseDetailViewModel_AssistedFactory instances; every get call builds a new factory
 * around the same application provider.
 */
public final class CourseDetailAssistedFactoryProvider implements Factory<CourseDetailViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public CourseDetailAssistedFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point that wraps the application provider without resolving it.
   */
  public static CourseDetailAssistedFactoryProvider create(
      Provider<Application> applicationProvider) {
    return new CourseDetailAssistedFactoryProvider(applicationProvider);
  }

  public static CourseDetailViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new CourseDetailViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Never caches, so two calls return two distinct factories.
   */
  @Override public CourseDetailViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
