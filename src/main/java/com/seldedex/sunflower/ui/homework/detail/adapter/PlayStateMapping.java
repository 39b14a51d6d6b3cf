/*
 * Turns each AudioPlayer.PlayState into a small case number, so a branch can read the state's
 * ordinal from one shared static array.
 */
package com.seldedex.sunflower.ui.homework.detail.adapter;

import com.seldedex.util.utils.AudioPlayer;

import kotlin.Metadata;

/**
 * 播放状态到 switch 分支序号的映射
 */
@Metadata(mv = {1, 4, 0}, bv = {1, 0, 3}, k = 3, d1 = {}, d2 = {})
public final class PlayStateMapping {
  // The array is sized by values().length so every ordinal is a valid index. A state that the
  // block below does not set keeps the default value 0.
  public static final int[] $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState = new int[AudioPlayer.PlayState.values().length];

  static {
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.COMPLETE.ordinal()] = 1;
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.PLAYING.ordinal()] = 2;
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.PAUSE.ordinal()] = 3;
  }
}
