package com.seldedex.sunflower.ui.main.course.unlearned.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the assisted factory from an application provider.
 */
public final class CourseUnLearnedViewModelFactoryProvider implements Factory<CourseUnLearnedViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public CourseUnLearnedViewModelFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static CourseUnLearnedViewModelFactoryProvider create(
      Provider<Application> applicationProvider) {
    return new CourseUnLearnedViewModelFactoryProvider(applicationProvider);
  }

  public static CourseUnLearnedViewModel_AssistedFactory newFactory(
      Provider<Application> applicationProvider) {
    return new CourseUnLearnedViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public CourseUnLearnedViewModel_AssistedFactory get() {
    // Each call builds a new factory; nothing here caches one, so callers get a fresh instance per
    // request.
    return newFactory(applicationProvider);
  }
}
