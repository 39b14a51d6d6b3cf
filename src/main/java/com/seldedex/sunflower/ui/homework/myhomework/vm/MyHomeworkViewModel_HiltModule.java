/*
 * Adds MyHomeworkViewModel_AssistedFactory to a Dagger map of view model factories held in the
 * activity-retained component, keyed by the view model's fully qualified class name.
 */
package com.seldedex.sunflower.ui.homework.myhomework.vm;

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
    topLevelClass = MyHomeworkViewModel.class
)
public interface MyHomeworkViewModel_HiltModule {
  /**
   * The key is a literal string, so renaming or moving the view model leaves this entry under the
   * old name.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      MyHomeworkViewModel_AssistedFactory factory);
}
