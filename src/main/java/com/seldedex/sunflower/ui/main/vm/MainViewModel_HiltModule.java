/*
 * Registers MainViewModel_AssistedFactory in the activity-retained component's string-keyed map of
 * ViewModel factories. The key is MainViewModel's fully qualified class name.
 */
package com.seldedex.sunflower.ui.main.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
  topLevelClass = MainViewModel.class
)
public interface MainViewModel_HiltModule {
  /**
   * The factory parameter is the value Dagger stores under this key. The key must match the class
   * name character for character.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.vm.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(MainViewModel_AssistedFactory factory);
}
