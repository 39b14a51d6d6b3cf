/*
 * Supplies LiveRoomViewModel instances on request, building each one from the Application that the
 * injected provider returns whenever create runs.
 */
package com.seldedex.sunflower.ui.course.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LiveRoomViewModel_AssistedFactory implements ViewModelAssistedFactory<LiveRoomViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  LiveRoomViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public LiveRoomViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused; the Application is the only constructor argument.
    return new LiveRoomViewModel(applicationProvider.get());
  }
}
