/*
 * Adds CourseUnLearnedViewModel_AssistedFactory to the activity-retained component's string-keyed
 * map of ViewModel factories. The key is the view model's fully qualified class name.
 */
package com.seldedex.sunflower.ui.main.course.unlearned.vm;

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
  topLevelClass = CourseUnLearnedViewModel.class
)
public interface CourseUnLearnedViewModel_HiltModule {
  /**
   * The key text has to equal CourseUnLearnedViewModel's fully qualified name. The factory is
   * found only under that exact string.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(
      CourseUnLearnedViewModel_AssistedFactory factory);
}
