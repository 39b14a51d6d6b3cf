/*
 * Produces a MyHomeworkViewModel for each create call, constructed from the Application that an
 * injected provider returns. The SavedStateHandle argument is not used when the view model is
 * built.
 */
package com.seldedex.sunflower.ui.homework.myhomework.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MyHomeworkViewModel_AssistedFactory implements ViewModelAssistedFactory<MyHomeworkViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MyHomeworkViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public MyHomeworkViewModel create(SavedStateHandle handle) {
    // Calls get on the provider each time, so each view model is wired with the provider's current
    // Application. No Application value is stored here.
    return new MyHomeworkViewModel(applicationProvider.get());
  }
}
