package com.seldedex.sunflower.ui.video.vm;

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
@OriginatingElement(topLevelClass = PlayVideoViewModel.class)
public interface PlayVideoViewModelBindingModule {
  /**
   * The key must match the view model's fully qualified class name, since lookups use it; a rename
   * or package move must update this string.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      PlayVideoViewModel_AssistedFactory factory);
}
