/*
 * Creates EditInfoViewModel instances, reading the Application from the held provider on every
 * create call instead of once when this factory is built.
 */
package com.seldedex.sunflower.ui.setting.userinfo.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class EditInfoViewModel_AssistedFactory implements ViewModelAssistedFactory<EditInfoViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  EditInfoViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a fresh EditInfoViewModel each time; nothing is stored between calls.
   */
  @Override
  @NonNull
  public EditInfoViewModel create(SavedStateHandle savedStateHandle) {
    return new EditInfoViewModel(applicationProvider.get());
  }
}
