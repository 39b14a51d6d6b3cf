/*
 * Registers the AllPracticeViewModel factory in a string-keyed map of view model factories
 * installed in the activity-retained component, where lookups find it by the view model's class
 * name.
 */
package com.seldedex.sunflower.ui.course.allpractice.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AllPracticeViewModel.class)
public interface AllPracticeViewModel_HiltModule {
  @dagger.Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(AllPracticeViewModel_AssistedFactory factory);
}
