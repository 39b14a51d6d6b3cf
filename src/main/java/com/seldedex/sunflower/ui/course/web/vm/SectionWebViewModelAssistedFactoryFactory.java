package com.seldedex.sunflower.ui.course.web.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory with the Application provider as its only dependency.
 */
public final class SectionWebViewModelAssistedFactoryFactory implements Factory<SectionWebViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public SectionWebViewModelAssistedFactoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static creator for generated component code; the Provider is wrapped, not resolved.
   */
  public static SectionWebViewModelAssistedFactoryFactory create(
      Provider<Application> applicationProvider) {
    return new SectionWebViewModelAssistedFactoryFactory(applicationProvider);
  }

  public static SectionWebViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new SectionWebViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public SectionWebViewModel_AssistedFactory get() {
    // No instance reuse: every get returns a new SectionWebViewModel_AssistedFactory over the
    // stored Provider.
    return newInstance(applicationProvider);
  }
}
