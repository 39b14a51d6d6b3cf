package com.seldedex.sunflower.di.factory;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Provider of ViewModelFactory; each get() builds a new factory from the current application and
 * creator map.
 */
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ViewModelFactoryFactory(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.applicationProvider = applicationProvider;
    this.creatorsProvider = creatorsProvider;
  }

  public static ViewModelFactoryFactory create(Provider<Application> applicationProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ViewModelFactoryFactory(applicationProvider, creatorsProvider);
  }

  public static ViewModelFactory newInstance(Application application,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ViewModelFactory(application, creators);
  }

  @Override
  public ViewModelFactory get() {
    // Both dependencies are resolved on every call, never cached here.
    return newInstance(applicationProvider.get(), creatorsProvider.get());
  }
}
