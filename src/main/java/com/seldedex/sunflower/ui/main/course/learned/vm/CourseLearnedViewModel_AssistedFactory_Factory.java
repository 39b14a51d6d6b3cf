/*
 * Implements Dagger's Factory for CourseLearnedViewModel_AssistedFactory. The static create
 * captures an Application provider. Each get then passes that provider to newInstance, which
 * returns a newly built assisted factory.
 */
package com.seldedex.sunflower.ui.main.course.learned.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseLearnedViewModel_AssistedFactory_Factory implements Factory<CourseLearnedViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public CourseLearnedViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static CourseLearnedViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new CourseLearnedViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static CourseLearnedViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new CourseLearnedViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public CourseLearnedViewModel_AssistedFactory get() {
    // Because get delegates to newInstance each time, repeated calls return separate factory
    // objects. Those objects all share the same underlying provider.
    return newInstance(applicationProvider);
  }
}
