/*
 * Builds MessageViewModel instances on request, holding a provider for the Application and asking
 * it for the Application each time create runs.
 */
package com.seldedex.sunflower.ui.message.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 消息模块
 */
public final class MessageViewModel_AssistedFactory implements ViewModelAssistedFactory<MessageViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  MessageViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call constructs a new MessageViewModel from the current Application; nothing is cached
   * here.
   */
  @Override
  @NonNull
  public MessageViewModel create(SavedStateHandle savedStateHandle) {
    return new MessageViewModel(applicationProvider.get());
  }
}
