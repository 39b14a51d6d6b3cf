/*
 * Dagger factory for ViewModelFactory. It holds providers for the Application and for the
 * ViewModel provider map, and each get() resolves both and constructs a fresh ViewModelFactory
 * through newInstance. The static create and newInstance methods let component code build either
 * the factory or the object directly.
 */
package com.seldedex.sunflower.di.factory;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ViewModelFactory_Factory(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.applicationProvider = applicationProvider;
    this.creatorsProvider = creatorsProvider;
  }

  public static ViewModelFactory_Factory create(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelFactory_Factory(applicationProvider, creatorsProvider);
  }

  public static ViewModelFactory newInstance(Application application,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ViewModelFactory(application, creators);
  }

  @Override
  public ViewModelFactory get() {
    // Both providers are queried on every call and nothing is cached here, so each call yields a
    // separate ViewModelFactory.
    return newInstance(applicationProvider.get(), creatorsProvider.get());
  }
}
