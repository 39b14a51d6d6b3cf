/*
 * Registers UpdateCourseSourceViewModel_AssistedFactory in Dagger's map of ViewModel assisted
 * factories, installed in the activity-retained component. It is keyed by the view model's fully
 * qualified class name, so a lookup by that name yields this factory.
 */
package com.seldedex.sunflower.ui.dialog.courseupdate.vm;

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
  topLevelClass = com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel.class
)
public interface UpdateCourseSourceViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      UpdateCourseSourceViewModel_AssistedFactory factory);
}
