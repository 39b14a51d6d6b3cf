/*
 * Binds FeedbackViewModel_AssistedFactory into the string-keyed map of view model assisted
 * factories for the activity-retained component. The key is FeedbackViewModel's fully qualified
 * name.
 */
package com.seldedex.sunflower.ui.setting.feedback.vm;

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
@OriginatingElement(topLevelClass = FeedbackViewModel.class)
public interface FeedbackViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      FeedbackViewModel_AssistedFactory factory);
}
