/*
 * Registers PracticeDetailViewModel_AssistedFactory in Dagger's multibound map of ViewModel
 * assisted factories, installed in the activity-retained component. It is keyed by the view
 * model's fully qualified class name, so a lookup by that name returns this factory.
 */
package com.seldedex.sunflower.ui.course.practice.vm;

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
  topLevelClass = com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel.class
)
public interface PracticeDetailViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      PracticeDetailViewModel_AssistedFactory factory);
}
