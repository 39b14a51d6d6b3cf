package com.seldedex.sunflower.ui.setting.userinfo.vm;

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
@OriginatingElement(topLevelClass = EditInfoViewModel.class)
public interface EditInfoViewModelBindingModule {
  /**
   * The key must be the view model's fully qualified class name; entries are found by it, so
   * renaming or moving the class requires changing this string.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      EditInfoViewModel_AssistedFactory factory);
}
