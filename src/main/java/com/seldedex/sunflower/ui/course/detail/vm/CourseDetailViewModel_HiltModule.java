/*
 * Registers the CourseDetailViewModel factory in a string-keyed map of view model factories within
 * the activity-retained component, where it is looked up by the view model's class name.
 */
package com.seldedex.sunflower.ui.course.detail.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = CourseDetailViewModel.class)
public interface CourseDetailViewModel_HiltModule {
  @dagger.Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(CourseDetailViewModel_AssistedFactory factory);
}
