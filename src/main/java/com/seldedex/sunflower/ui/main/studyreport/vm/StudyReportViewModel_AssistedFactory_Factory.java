/*
 * Dagger Factory for StudyReportViewModel_AssistedFactory. It holds one Application provider and
 * gives that provider to every assisted factory it creates.
 */
package com.seldedex.sunflower.ui.main.studyreport.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyReportViewModel_AssistedFactory_Factory implements Factory<StudyReportViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public StudyReportViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static helper that wraps the given provider in a new Factory instance.
   */
  public static StudyReportViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new StudyReportViewModel_AssistedFactory_Factory(applicationProvider);
  }

  /**
   * Constructs the assisted factory directly from a provider. get routes through this method as
   * well, so both paths agree.
   */
  public static StudyReportViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new StudyReportViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public StudyReportViewModel_AssistedFactory get() {
    // Returns a newly built assisted factory on each call, because this class caches nothing.
    return newInstance(applicationProvider);
  }
}
