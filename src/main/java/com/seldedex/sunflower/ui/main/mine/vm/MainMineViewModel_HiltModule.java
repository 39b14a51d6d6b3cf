/*
 * Binds MainMineViewModel_AssistedFactory into the activity-retained component's string-keyed map
 * of ViewModel factories. The key is the fully qualified name of MainMineViewModel.
 */
package com.seldedex.sunflower.ui.main.mine.vm;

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
  topLevelClass = MainMineViewModel.class
)
public interface MainMineViewModel_HiltModule {
  /**
   * Without a body, Dagger takes the injected factory as the value. A key that differs from the
   * class name would leave the factory where no lookup by that name finds it.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(MainMineViewModel_AssistedFactory factory);
}
