/*
 * Enters PlayVideoViewModel_AssistedFactory into the Dagger map of view model factories in the
 * activity-retained component, under PlayVideoViewModel's fully qualified class name.
 */
package com.seldedex.sunflower.ui.video.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@OriginatingElement(topLevelClass = PlayVideoViewModel.class)
public interface PlayVideoViewModel_HiltModule {
  /**
   * Only one binding may use this key in the map; Dagger reports a duplicate key as an error.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      PlayVideoViewModel_AssistedFactory factory);
}
