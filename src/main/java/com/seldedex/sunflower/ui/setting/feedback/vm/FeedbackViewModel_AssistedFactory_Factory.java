/*
 * Gives Dagger FeedbackViewModel_AssistedFactory objects, all built around the Application
 * provider passed in at construction; the static create makes this factory, and get delegates to
 * the static newInstance to build each assisted factory.
 */
package com.seldedex.sunflower.ui.setting.feedback.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_AssistedFactory_Factory implements Factory<FeedbackViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public FeedbackViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call allocates a new assisted factory, since this class stores none.
   */
  @Override
  public FeedbackViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static FeedbackViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new FeedbackViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static FeedbackViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new FeedbackViewModel_AssistedFactory(applicationProvider);
  }
}
