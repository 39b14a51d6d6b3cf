/*
 * Builds MarkSucViewModel instances for Hilt's view model factory. The Application is pulled from
 * the injected provider on each create call, not stored when this factory is constructed.
 */
package com.seldedex.sunflower.ui.course.marksuccess.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MarkSucViewModel_AssistedFactory implements ViewModelAssistedFactory<MarkSucViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MarkSucViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public MarkSucViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle passed in is ignored, because MarkSucViewModel is constructed from the
    // Application alone.
    return new MarkSucViewModel(applicationProvider.get());
  }
}
