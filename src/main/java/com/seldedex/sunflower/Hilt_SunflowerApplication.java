package com.seldedex.sunflower;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import f.l.f.g.c.e_2;
import f.l.h.f_2;

/**
 * Base class for the application that owns the singleton component; subclasses get their members
 * injected in onCreate.
 */
public abstract class Hilt_SunflowerApplication extends MultiDexApplication implements f.l.h.c_2<Object> {
  /**
   * The component is built lazily through the supplier, with this application passed as the
   * context module's argument.
   */
  private final f.l.f.g.c.c_2 componentManager = new f.l.f.g.c.c_2(new e_2() { public Object get(){ return SingletonComponentImpl.createBuilder().contextModule(new f.l.f.g.e.c_2(Hilt_SunflowerApplication.this)).build();} });

  @Override
  public final Object a() {
    // Returns the singleton component held by the component manager, so every caller sees the same
    // graph.
    return componentManager().a();
  }

  protected final f.l.f.g.c.c_2 componentManager() {
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((SunflowerAppComponent) a()).inject((SunflowerApplication) f_2.a(this));
    super.onCreate();
  }
}
