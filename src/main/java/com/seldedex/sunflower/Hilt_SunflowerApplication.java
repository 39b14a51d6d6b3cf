/*
 * Base application class that owns the root dependency graph. componentManager gets
 * SingletonComponentImpl built with an ApplicationContextModule wrapping this application, and
 * generatedComponent returns it. onCreate then injects the application's fields from that
 * component before calling super.onCreate.
 */
package com.seldedex.sunflower;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SunflowerApplication extends MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new ComponentSupplier() { public Object get(){ return SingletonComponentImpl.createBuilder().setApplicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_SunflowerApplication.this)).build();} });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((SunflowerApplication_GeneratedInjector) generatedComponent()).inject((SunflowerApplication) UnsafeCasts.unsafeCast(this));
    // Injection comes before super.onCreate, so a subclass onCreate that calls super first already
    // finds its @Inject fields set.
    super.onCreate();
  }
}
