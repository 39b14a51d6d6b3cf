/*
 * Registers SectionWebViewModel_AssistedFactory in Dagger's map of ViewModel assisted factories
 * within the activity-retained component. The entry is keyed by the view model's fully qualified
 * class name, so a lookup by that name resolves to this factory.
 */
package com.seldedex.sunflower.ui.course.web.vm;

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
  topLevelClass = com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel.class
)
public interface SectionWebViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      SectionWebViewModel_AssistedFactory factory);
}
