/*
 * Creates StudyReportViewModel instances. Each receives the Application taken from an injected
 * provider at the moment of creation.
 */
package com.seldedex.sunflower.ui.main.studyreport.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class StudyReportViewModel_AssistedFactory implements ViewModelAssistedFactory<StudyReportViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  StudyReportViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  @NonNull
  public StudyReportViewModel create(SavedStateHandle handle) {
    // The handle parameter plays no part. Every call reads the provider and returns a new
    // StudyReportViewModel.
    return new StudyReportViewModel(applicationProvider.get());
  }
}
