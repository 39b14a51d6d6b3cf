package com.seldedex.sunflower.ui.main.studyreport.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the StudyReportViewModel assisted factory from an application
 * provider.
 */
public final class StudyReportViewModelFactoryProvider implements Factory<StudyReportViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public StudyReportViewModelFactoryProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static StudyReportViewModelFactoryProvider create(
      Provider<Application> applicationProvider) {
    return new StudyReportViewModelFactoryProvider(applicationProvider);
  }

  public static StudyReportViewModel_AssistedFactory newFactory(
      Provider<Application> applicationProvider) {
    return new StudyReportViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public StudyReportViewModel_AssistedFactory get() {
    // A fresh factory is made on each call; nothing is cached.
    return newFactory(applicationProvider);
  }
}
