/*
 * Creates PlayVideoViewModel instances, fetching the Application from the held provider on each
 * create call rather than when this factory is built.
 */
package com.seldedex.sunflower.ui.video.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 视频模块
 */
public final class PlayVideoViewModel_AssistedFactory implements ViewModelAssistedFactory<PlayVideoViewModel> {
  private final Provider<Application> applicationProvider;

  @Inject
  PlayVideoViewModel_AssistedFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call builds a new PlayVideoViewModel; the factory keeps no instance, so any reuse
   * depends on the caller.
   */
  @Override
  @NonNull
  public PlayVideoViewModel create(SavedStateHandle savedStateHandle) {
    return new PlayVideoViewModel(applicationProvider.get());
  }
}
