/*
 * Supplies MessageViewModel_AssistedFactory objects to Dagger, wrapping the Application provider
 * it is given; the static create builds this factory, and the static newInstance, which get also
 * goes through, builds the assisted factory directly.
 */
package com.seldedex.sunflower.ui.message.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageViewModel_AssistedFactory_Factory implements Factory<MessageViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MessageViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * No instance is cached, so each get call yields a separate assisted factory sharing the same
   * provider.
   */
  @Override
  public MessageViewModel_AssistedFactory get() {
    return newInstance(applicationProvider);
  }

  public static MessageViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new MessageViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static MessageViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new MessageViewModel_AssistedFactory(applicationProvider);
  }
}
