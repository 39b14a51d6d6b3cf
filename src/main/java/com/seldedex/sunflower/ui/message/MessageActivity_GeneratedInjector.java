/*
 * Entry point installed in the activity component. Hilt_MessageActivity casts its component to
 * this type and calls inject to fill a MessageActivity's dependencies.
 */
package com.seldedex.sunflower.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
  topLevelClass = MessageActivity.class
)
@GeneratedEntryPoint
public interface MessageActivity_GeneratedInjector {
  void inject(MessageActivity arg0);
}
