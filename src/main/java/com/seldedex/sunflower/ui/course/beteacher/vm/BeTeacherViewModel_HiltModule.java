/*
 * Registers the BeTeacherViewModel factory in a string-keyed map of view model factories in the
 * activity-retained component, so a lookup by the view model's class name can find it.
 */
package com.seldedex.sunflower.ui.course.beteacher.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = BeTeacherViewModel.class)
public interface BeTeacherViewModel_HiltModule {
  @dagger.Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(BeTeacherViewModel_AssistedFactory factory);
}
