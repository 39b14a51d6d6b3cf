package com.seldedex.sunflower.ui.course.live.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import f.h_2;
import f.l.e_2;
import app.annotations.d_2;

/**
 * Module that binds the LiveRoomViewModel factory into a map keyed by the ViewModel's class name.
 */
@h_2
@e_2(f.l.f.f.b_2.class)
@f.l.g.a(topLevelClass = LiveRoomViewModel.class)
public interface LiveRoomViewModelFactoryModule {
  /**
   * The key string must match LiveRoomViewModel's fully qualified name, or lookups will miss it.
   */
  @f.a
  @d_2
  @f.o.h_2("com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(LiveRoomViewModel_AssistedFactory factory);
}
