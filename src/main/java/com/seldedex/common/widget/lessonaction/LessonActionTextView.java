/*
 * A text button for a lesson whose label comes from the current LessonAction and whose activated
 * state is recomputed from three stored values. Each setter stores its value and then calls
 * updateActivated, so they can be called in any order. Values not yet set are still null or 0 when
 * the check runs.
 */
package com.seldedex.common.widget.lessonaction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 课程操作按钮
 */

public class LessonActionTextView extends AppCompatTextView {

    private LessonAction curAction;
    private StuLessonStatus curStatus;
    /**
     * Raw int compared with the code returned by ReplayStatus.CAN_REPLAY; it stays 0 until
     * setReplayStatus is called.
     */
    private int replayStatus;

    public LessonActionTextView(Context context) {
        super(context);
    }

    public LessonActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonActionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * LIVE is active only for COUNT_DOWN or IN_CLASS status. Appointment actions are always
     * active, and replay and AI actions only when replayStatus matches CAN_REPLAY. Any other
     * action leaves the activated state as it was.
     */
    private void updateActivated() {
        if (curAction == LessonAction.LIVE) {//直播button
            setActivated(((curStatus == StuLessonStatus.COUNT_DOWN || curStatus == StuLessonStatus.IN_CLASS) && (curStatus != StuLessonStatus.WAITING)));
        }
        if (curAction == LessonAction.NEW_APPOINT || curAction == LessonAction.APPOINT_AGAIN) {//预约
            setActivated(true);
        }
        if (curAction == LessonAction.REPLAY || curAction == LessonAction.REPLAY_AS_LIVE || curAction == LessonAction.AI) {
            setActivated((replayStatus == ReplayStatus.CAN_REPLAY.getStatus()));
        }
    }

    public void setLessonAction(LessonAction lessonAction) {
        curAction = lessonAction;
        // Calls getActionName on lessonAction, so a null action throws here before any state
        // check.
        setText(lessonAction.getActionName());
        updateActivated();
    }

    public void setLessonStatus(StuLessonStatus status) {
        curStatus = status;
        updateActivated();
    }

    public void setReplayStatus(int status) {
        replayStatus = status;
        updateActivated();
    }
}
