/*
 * Registers AddStudentViewModel_AssistedFactory in the Dagger map of view model factories
 * installed in the activity-retained component, keyed by AddStudentViewModel's fully qualified
 * class name.
 */
package com.seldedex.sunflower.ui.setting.addstu.vm;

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
@OriginatingElement(topLevelClass = AddStudentViewModel.class)
public interface AddStudentViewModel_HiltModule {
  /**
   * Dagger rejects a second entry with the same key in this map, so this key may appear in only
   * one binding.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      AddStudentViewModel_AssistedFactory factory);
}
