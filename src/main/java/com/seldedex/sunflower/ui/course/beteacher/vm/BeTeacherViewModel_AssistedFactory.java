/*
 * Supplies BeTeacherViewModel instances on request, building each one from the Application
 * obtained from the injected provider whenever create is called.
 */
package com.seldedex.sunflower.ui.course.beteacher.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BeTeacherViewModel_AssistedFactory implements ViewModelAssistedFactory<BeTeacherViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  BeTeacherViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public BeTeacherViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored; only the Application is passed to the view model
    // constructor.
    return new BeTeacherViewModel(applicationProvider.get());
  }
}
