/*
 * Contributes HomeworkDetailViewModel_AssistedFactory to the string-keyed map of view model
 * assisted factories in the activity-retained component. @Binds requires the parameter type to be
 * assignable to the declared return type.
 */
package com.seldedex.sunflower.ui.homework.detail.vm;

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
    topLevelClass = HomeworkDetailViewModel.class
)
public interface HomeworkDetailViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      HomeworkDetailViewModel_AssistedFactory factory);
}
