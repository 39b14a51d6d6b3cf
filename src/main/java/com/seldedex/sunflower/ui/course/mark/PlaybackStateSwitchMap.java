/*
 * Maps each AudioPlayer.PlayState ordinal to a small case number: COMPLETE gives 1, PLAYING gives
 * 2, and every other state keeps the array's default of 0.
 */
package com.seldedex.sunflower.ui.course.mark;

import com.seldedex.util.utils.AudioPlayer;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0}, bv = {1, 0, 3})
public final class PlaybackStateSwitchMap {
  // The array is sized from values(), so every state's ordinal is a valid index and a lookup never
  // goes out of bounds.
  public static final int[] $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState =
      new int[AudioPlayer.PlayState.values().length];

  static {
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.COMPLETE.ordinal()] = 1;
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.PLAYING.ordinal()] = 2;
  }
}
