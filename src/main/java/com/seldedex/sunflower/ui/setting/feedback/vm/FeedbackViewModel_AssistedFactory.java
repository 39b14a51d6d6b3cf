/*
 * Builds FeedbackViewModel instances from an Application that is fetched from the held provider
 * each time create is called.
 */
package com.seldedex.sunflower.ui.setting.feedback.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FeedbackViewModel_AssistedFactory implements ViewModelAssistedFactory<FeedbackViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  FeedbackViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new view model comes back on every call; this class keeps no reference to the ones it has
   * made.
   */
  @Override
  @NonNull
  public FeedbackViewModel create(SavedStateHandle savedStateHandle) {
    return new FeedbackViewModel(applicationProvider.get());
  }
}
