/*
 * Adds LoginViewModel_AssistedFactory to the Dagger map of view model factories in the
 * activity-retained component, keyed by LoginViewModel's fully qualified name.
 */
package com.seldedex.sunflower.ui.login.vm;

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
@OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public interface LoginViewModel_HiltModule {
  /**
   * The key must be unique across the map, since Dagger rejects two entries with the same string
   * key.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.login.vm.LoginViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      LoginViewModel_AssistedFactory factory);
}
