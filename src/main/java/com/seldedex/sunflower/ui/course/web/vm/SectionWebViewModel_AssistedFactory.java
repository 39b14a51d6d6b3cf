/*
 * Builds SectionWebViewModel instances for Hilt's view model factory. The Application is fetched
 * from the injected provider on each create call, so this factory stores only the provider.
 */
package com.seldedex.sunflower.ui.course.web.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SectionWebViewModel_AssistedFactory implements ViewModelAssistedFactory<SectionWebViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  SectionWebViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public SectionWebViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is unused, because SectionWebViewModel is constructed from the
    // Application alone.
    return new SectionWebViewModel(applicationProvider.get());
  }
}
