/*
 * Produces AllPracticeViewModel_AssistedFactory objects for the injection graph, keeping one
 * Application provider and handing that same provider to every factory it creates.
 */
package com.seldedex.sunflower.ui.course.allpractice.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllPracticeViewModel_AssistedFactory_Factory implements Factory<AllPracticeViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public AllPracticeViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static AllPracticeViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new AllPracticeViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Static construction path that needs no instance of this class; get delegates here with its
   * stored provider.
   */
  public static AllPracticeViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new AllPracticeViewModel_AssistedFactory(applicationProvider);
  }

  /**
   * Builds a new factory on every call, so callers wanting a single shared factory must rely on
   * outer scoping.
   */
  @Override public AllPracticeViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }
}
