/*
 * Dagger Factory that supplies CourseUnLearnedViewModel_AssistedFactory objects. It keeps one
 * Application provider and passes that same provider to every assisted factory it builds.
 */
package com.seldedex.sunflower.ui.main.course.unlearned.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseUnLearnedViewModel_AssistedFactory_Factory implements Factory<CourseUnLearnedViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public CourseUnLearnedViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Wraps a provider in a new Factory. Dagger code can call this instead of the constructor.
   */
  public static CourseUnLearnedViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new CourseUnLearnedViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Builds the assisted factory directly from a provider. get routes through here too, so both
   * paths construct it the same way.
   */
  public static CourseUnLearnedViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new CourseUnLearnedViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public CourseUnLearnedViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory, because nothing is cached in this class.
    return newInstance(applicationProvider);
  }
}
