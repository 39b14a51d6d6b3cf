/*
 * Registers the InteractiveVideoViewModel factory in a string-keyed map of view model factories
 * installed in the activity-retained component, so lookups by the view model's class name resolve
 * to it.
 */
package com.seldedex.sunflower.ui.course.interactivevideo.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = InteractiveVideoViewModel.class)
public interface InteractiveVideoViewModel_HiltModule {
  @dagger.Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(InteractiveVideoViewModel_AssistedFactory factory);
}
