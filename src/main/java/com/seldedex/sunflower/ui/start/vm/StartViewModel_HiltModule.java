/*
 * Maps StartViewModel's fully qualified class name to StartViewModel_AssistedFactory in the Dagger
 * map of view model factories held by the activity-retained component.
 */
package com.seldedex.sunflower.ui.start.vm;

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
@OriginatingElement(topLevelClass = StartViewModel.class)
public interface StartViewModel_HiltModule {
  /**
   * The key is a fixed string, so it must be edited by hand if StartViewModel is moved or renamed.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.start.vm.StartViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      StartViewModel_AssistedFactory factory);
}
