package com.seldedex.sunflower.ui.setting.addstu.vm;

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
@OriginatingElement(topLevelClass = AddStudentViewModel.class)
public interface AddStudentViewModelBindingModule {
  /**
   * The key must match the fully qualified class name of the view model; a moved or renamed class
   * needs this string changed too, or lookups miss it.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      AddStudentViewModel_AssistedFactory factory);
}
