/*
 * Adds UpdateViewModel_AssistedFactory to Dagger's multibound map of view model factories. The
 * entry is installed in the activity-retained component, and its key is the view model's fully
 * qualified class name.
 */
package com.seldedex.sunflower.ui.dialog.update.vm;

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
    topLevelClass = UpdateViewModel.class
)
public interface UpdateViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      UpdateViewModel_AssistedFactory factory);
}
