/*
 * Places HomeViewModel_AssistedFactory into the activity-retained component's map of ViewModel
 * factories. Its entry is keyed by HomeViewModel's fully qualified name.
 */
package com.seldedex.sunflower.ui.main.home.vm;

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
  topLevelClass = HomeViewModel.class
)
public interface HomeViewModel_HiltModule {
  /**
   * The injected factory itself becomes the map value. The string key must spell the view model's
   * class name exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.home.vm.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(HomeViewModel_AssistedFactory factory);
}
