/*
 * Creates AddStudentViewModel instances, keeping only a provider for the Application and resolving
 * it on each create call rather than at construction.
 */
package com.seldedex.sunflower.ui.setting.addstu.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AddStudentViewModel_AssistedFactory implements ViewModelAssistedFactory<AddStudentViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  AddStudentViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call constructs a fresh AddStudentViewModel, so two calls never share an instance.
   */
  @Override
  @NonNull
  public AddStudentViewModel create(SavedStateHandle savedStateHandle) {
    return new AddStudentViewModel(applicationProvider.get());
  }
}
