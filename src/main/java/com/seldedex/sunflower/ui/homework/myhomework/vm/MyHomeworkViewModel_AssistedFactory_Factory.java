/*
 * Acts as Dagger's Factory for MyHomeworkViewModel_AssistedFactory. It keeps the Application
 * provider handed to the static create. On each get it delegates to newInstance, which wraps that
 * provider in a fresh assisted factory.
 */
package com.seldedex.sunflower.ui.homework.myhomework.vm;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyHomeworkViewModel_AssistedFactory_Factory implements Factory<MyHomeworkViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  public MyHomeworkViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MyHomeworkViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new MyHomeworkViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static MyHomeworkViewModel_AssistedFactory newInstance(
      Provider<Application> applicationProvider) {
    return new MyHomeworkViewModel_AssistedFactory(applicationProvider);
  }

  @Override
  public MyHomeworkViewModel_AssistedFactory get() {
    // Calling get again creates another assisted factory rather than reusing the previous one. All
    // of them share the single stored provider.
    return newInstance(applicationProvider);
  }
}
