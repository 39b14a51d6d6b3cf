package com.seldedex.sunflower.ui.setting.feedback.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import f.Binds;
import f.Module;
import f.l.InstallIn;
import f.l.g.OriginatingElement;
import app.annotations.IntoMap;
import app.annotations.StringKey;

@Module
@InstallIn(f.l.f.f.b_2.class)
@OriginatingElement(topLevelClass = FeedbackViewModel.class)
public interface FeedbackViewModelBindingModule {
  /**
   * The key string must equal the view model's fully qualified name; lookups use it, so a rename
   * or move must update it too.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      FeedbackViewModel_AssistedFactory factory);
}
