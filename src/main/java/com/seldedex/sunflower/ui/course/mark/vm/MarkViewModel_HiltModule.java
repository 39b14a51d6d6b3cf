/*
 * Registers MarkViewModel_AssistedFactory in a map of ViewModel factories that is keyed by string
 * and held in the activity-retained component. The entry's key is the fully qualified name of
 * MarkViewModel, so a lookup by that class name reaches this factory.
 */
package com.seldedex.sunflower.ui.course.mark.vm;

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
  topLevelClass = com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel.class
)
public interface MarkViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      MarkViewModel_AssistedFactory factory);
}
