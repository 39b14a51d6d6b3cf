/*
 * Holds two lookup tables that turn enum ordinals into small case numbers.
 * RecordManager.RecordState maps RECORDING to 1 and STOP to 2. AudioPlayer.PlayState maps PLAYING
 * to 1, PAUSE to 2 and COMPLETE to 3. Any state that is not listed keeps the default of 0.
 */
package com.seldedex.sunflower.ui.dialog;

import com.seldedex.common.utils.recorder.RecordManager;
import com.seldedex.util.utils.AudioPlayer;

import kotlin.Metadata;

@Metadata(d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0}, bv = {1, 0, 3})
public final class DialogStateSwitchMap {
  // Sized from values(), so every record state's ordinal is an index inside the array.
  public static final int[] $SwitchMap$com$seldedex$common$utils$recorder$RecordManager$RecordState =
      new int[RecordManager.RecordState.values().length];
  // Declared without an initializer and filled in the static block after the record table, so both
  // tables are complete once the class has loaded.
  public static final int[] $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState;

  static {
    $SwitchMap$com$seldedex$common$utils$recorder$RecordManager$RecordState[RecordManager.RecordState.RECORDING.ordinal()] = 1;
    $SwitchMap$com$seldedex$common$utils$recorder$RecordManager$RecordState[RecordManager.RecordState.STOP.ordinal()] = 2;
    // Sized from values() so every play state ordinal is in range; entries not set below stay 0.
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState = new int[AudioPlayer.PlayState.values().length];
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.PLAYING.ordinal()] = 1;
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.PAUSE.ordinal()] = 2;
    $SwitchMap$com$seldedex$util$utils$AudioPlayer$PlayState[AudioPlayer.PlayState.COMPLETE.ordinal()] = 3;
  }
}
