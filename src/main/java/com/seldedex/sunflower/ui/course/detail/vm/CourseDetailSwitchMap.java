/*
 * Translates StuLessonStatus and LessonAction constants into small case numbers indexed by
 * ordinal, so branching code can switch on a plain int. Both tables are filled once, in the static
 * block, when the class is first loaded.
 */
package com.seldedex.sunflower.ui.course.detail.vm;

import com.seldedex.common.widget.lessonaction.LessonAction;
import com.seldedex.common.widget.lessonaction.StuLessonStatus;

import kotlin.Metadata;

@Metadata(
    bv = {1, 0, 3},
    k = 3,
    d1 = {},
    d2 = {},
    mv = {1, 4, 0}
)
public final class CourseDetailSwitchMap {
  // Sized to the whole enum; any constant not assigned below keeps 0, which matches no case and
  // falls through to a default branch.
  public static final int[] $SwitchMap$com$seldedex$common$widget$lessonaction$StuLessonStatus = new int[StuLessonStatus.values().length];
  public static final int[] $SwitchMap$com$seldedex$common$widget$lessonaction$LessonAction;

  static {
    // For example, a lesson in IN_CLASS status reads index IN_CLASS.ordinal() and gets 2, while
    // ENDED gives 1 and WAITING 3.
    $SwitchMap$com$seldedex$common$widget$lessonaction$StuLessonStatus[StuLessonStatus.ENDED.ordinal()] = 1;
    $SwitchMap$com$seldedex$common$widget$lessonaction$StuLessonStatus[StuLessonStatus.IN_CLASS.ordinal()] = 2;
    $SwitchMap$com$seldedex$common$widget$lessonaction$StuLessonStatus[StuLessonStatus.WAITING.ordinal()] = 3;
    // Created inside the static block, after the status table; LIVE, REPLAY and UNKNOWN then map
    // to 1, 2 and 3 in that order.
    $SwitchMap$com$seldedex$common$widget$lessonaction$LessonAction = new int[LessonAction.values().length];
    $SwitchMap$com$seldedex$common$widget$lessonaction$LessonAction[LessonAction.LIVE.ordinal()] = 1;
    $SwitchMap$com$seldedex$common$widget$lessonaction$LessonAction[LessonAction.REPLAY.ordinal()] = 2;
    $SwitchMap$com$seldedex$common$widget$lessonaction$LessonAction[LessonAction.UNKNOWN.ordinal()] = 3;
  }
}
