package com.seldedex.sunflower.ui.start.vm;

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
@OriginatingElement(topLevelClass = StartViewModel.class)
public interface StartViewModelBindingModule {
  /**
   * The key must equal the fully qualified class name; moving or renaming the view model without
   * changing it makes the entry unreachable.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.start.vm.StartViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      StartViewModel_AssistedFactory factory);
}
