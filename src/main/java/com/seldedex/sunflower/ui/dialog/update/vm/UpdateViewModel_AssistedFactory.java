/*
 * Builds one UpdateViewModel per create call, giving it the Application taken from an injected
 * provider; the SavedStateHandle argument is received but not passed to the view model.
 */
package com.seldedex.sunflower.ui.dialog.update.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class UpdateViewModel_AssistedFactory implements ViewModelAssistedFactory<UpdateViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  UpdateViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @NonNull
  @Override
  public UpdateViewModel create(SavedStateHandle handle) {
    // Calls get on every create instead of storing an Application, so each view model receives
    // whatever the provider returns at that moment.
    return new UpdateViewModel(applicationProvider.get());
  }
}
