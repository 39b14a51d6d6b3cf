/*
 * Registers EditInfoViewModel_AssistedFactory in the activity-retained component's map of view
 * model assisted factories, under the view model's fully qualified class name.
 */
package com.seldedex.sunflower.ui.setting.userinfo.vm;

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
@OriginatingElement(topLevelClass = EditInfoViewModel.class)
public interface EditInfoViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      EditInfoViewModel_AssistedFactory factory);
}
