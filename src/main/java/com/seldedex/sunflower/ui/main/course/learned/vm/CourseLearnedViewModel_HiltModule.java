/*
 * Puts CourseLearnedViewModel_AssistedFactory into a multibound map of view model assisted
 * factories in the activity-retained component. The map key is the view model's fully qualified
 * class name.
 */
package com.seldedex.sunflower.ui.main.course.learned.vm;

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
    topLevelClass = CourseLearnedViewModel.class
)
public interface CourseLearnedViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      CourseLearnedViewModel_AssistedFactory factory);
}
