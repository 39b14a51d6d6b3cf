package com.seldedex.sunflower.ui.message.vm;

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
@OriginatingElement(topLevelClass = MessageViewModel.class)
public interface MessageViewModelBindingModule {
  /**
   * The string key must equal the view model's fully qualified class name, since the map entry is
   * looked up by that name; renaming or moving the class without updating the key leaves it
   * unreachable.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.message.vm.MessageViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindAssistedFactory(
      MessageViewModel_AssistedFactory factory);
}
