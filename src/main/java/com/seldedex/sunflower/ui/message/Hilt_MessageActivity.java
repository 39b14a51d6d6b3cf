/*
 * Base class that sets up the Hilt component for MessageActivity and injects the activity before
 * its usual creation runs. componentManager builds one ActivityComponentManager per activity on
 * first use, and generatedComponent returns the component that manager holds. During onCreate,
 * injectIfNecessary treats that component as MessageActivity_GeneratedInjector and passes this
 * activity, cast to MessageActivity, to inject. The activity's default ViewModel factory prefers
 * Hilt's activity factory and falls back to the inherited one.
 */
package com.seldedex.sunflower.ui.message;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageActivity extends SunflowerBaseAdaptActivity implements GeneratedComponentManager<Object> {
  /**
   * Declared volatile so that a thread reading it outside the lock in componentManager sees a
   * fully constructed manager, not a partly built one.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private object to lock on, so outside code that synchronizes on the activity cannot
   * interfere.
   */
  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Lazily creates the component manager with double-checked locking.
  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second null check inside the lock matters when two threads both saw null above. It
        // makes sure only one of them creates and stores a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected and not final, so a subclass can supply a different manager. It is called once,
   * under the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory =
        DefaultViewModelFactories.getActivityFactory(this);
    // A null result means Hilt offered no factory for this activity, so the superclass default is
    // used instead.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection happens before super.onCreate so that the fields are set before the base class's
    // onCreate code runs.
    injectIfNecessary();
    super.onCreate(savedInstanceState);
  }

  /**
   * The cast assumes this object is really a MessageActivity. The fields filled are those of that
   * concrete class.
   */
  protected void injectIfNecessary() {
    ((MessageActivity_GeneratedInjector) generatedComponent()).inject(((MessageActivity) UnsafeCasts.unsafeCast(this)));
  }
}
