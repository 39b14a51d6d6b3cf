/*
 * Puts MessageViewModel_AssistedFactory into the Dagger map of view model factories in the
 * activity-retained component, under MessageViewModel's fully qualified class name.
 */
package com.seldedex.sunflower.ui.message.vm;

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
@OriginatingElement(topLevelClass = MessageViewModel.class)
public interface MessageViewModel_HiltModule {
  /**
   * The key string must match the view model's class name for lookups by name to find this
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.message.vm.MessageViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      MessageViewModel_AssistedFactory factory);
}
