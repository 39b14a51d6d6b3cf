/*
 * Plays a "shells collected" effect: the layout attaches itself over a parent FrameLayout with a
 * dimmed, touch-consuming background, builds an overlay holding a count label and target image,
 * then flies shell icons from a start rectangle to that image. show() builds a ShellAnimSession
 * that holds every view, position and frame count, then starts it. The session posts each launch
 * on the shared LayoutHandler. Each shell fades in with a small drift, pauses, flies along a cubic
 * curve while shrinking, and then bumps the count. The last landing calls FlyCallback.onEnd, which
 * tears the layer down 400 ms later. Timing is counted in frames of FRAME_DURATION milliseconds.
 */
package com.seldedex.common.utils.anim.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldedex.common.utils.DeviceUtils;
import com.seldedex.util.utils.SizeUtils;

import app.base.core.ResourceIds;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ShellAnimLayout extends FrameLayout {

    /** 默认发射数量. */
    private final int shellCount = 6;

    /**
     * Every frame count is multiplied by this to get milliseconds; for example the default
     * flyFrames of 13 gives a 520 ms flight.
     */
    private static final int FRAME_DURATION = 40;
    /**
     * Shared with the session, so every delayed step of a run goes through this one queue and can
     * be cancelled together in onDetachedFromWindow. The no-argument Handler constructor binds it
     * to the looper of the thread that constructs the view.
     */
    private LayoutHandler handler = new LayoutHandler(this);
    /**
     * Guards show() against a second run. prepare() sets it; the teardown posted by
     * FlyCallback.onEnd and onDetachedFromWindow clear it.
     */
    private boolean animating = false;

    public ShellAnimLayout(@NonNull Context context) {
        super(context);
    }

    @NonNull
    private FrameLayout createStartLayout(Rect endRect, View attachView) {
        FrameLayout startLayout = new FrameLayout(attachView.getContext());
        LayoutParams lp =
                new LayoutParams(endRect.width(), endRect.height());
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.leftMargin = endRect.left;
        lp.topMargin = endRect.top;
        startLayout.setClipChildren(false);
        addView(startLayout, lp);
        return startLayout;
    }

    /**
     * Writes two cubic Bézier control points into the caller's array in place, so it needs two
     * non-null Points. With x0=100, xT=300, y0=800, yT=200, the first point is (200, 1100) and the
     * second is (400, 500). The curve first dips below the start and then overshoots the target
     * sideways. Integer division truncates odd gaps.
     */
    private static void computeControlPoints(
            int x0,
            int xT,
            int y0,
            int yT,
            Point[] controlPoints
    ) {
        if (xT > x0) {
            controlPoints[0].x = xT - (xT - x0) / 2;
            controlPoints[1].x = xT + (xT - x0) / 2;
        } else {
            controlPoints[0].x = xT + (x0 - xT) / 2;
            controlPoints[1].x = xT - (x0 - xT) / 2;
        }
        if (yT < y0) {
            controlPoints[0].y = y0 + (y0 - yT) / 2;
            controlPoints[1].y = y0 - (y0 - yT) / 2;
        } else {
            controlPoints[0].y = y0 - (yT - y0) / 2;
            controlPoints[1].y = y0 + (yT - y0) / 2;
        }
    }

    public ShellAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShellAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The intro length in milliseconds comes from introFrames × FRAME_DURATION. show() then looks
     * up tagged child views in the returned group.
     */
    private ViewGroup createOverlay(View container, Rect containerRect, Rect endRect, int introLenMs, int countViewOffset) {
        return ShellOverlayFactory.INSTANCE.create(container, containerRect, endRect, introLenMs, countViewOffset);
    }

    /**
     * The cast throws ClassCastException when the container is not a FrameLayout. MATCH_PARENT
     * makes the dim background cover the whole container.
     */
    private void attachTo(View container) {
        ((FrameLayout) container).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void detachFrom(View container) {
        ((FrameLayout) container).removeView(this);
    }

    /**
     * 隐藏并淡出动画图像
     *
     * @param overlay         动画图像
     * @param introTransition 动画时长
     */
    private void fadeOut(final ViewGroup overlay, int introTransition) {
        // Fades alpha from 1 to 0 over the given milliseconds, then sets the overlay INVISIBLE so
        // it keeps its layout slot but stops drawing.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(overlay, "alpha", 1.0f, 0.0f);
        anim.setDuration(introTransition);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending step of a running session; shells not yet launched never appear and
        // the end callbacks never fire. The run ends here: the layer leaves its parent once the
        // detach is through, and a later show() starts afresh.
        handler.removeCallbacksAndMessages(null);
        if (animating) {
            // Read now, while the parent is still set, because the removal runs later from the
            // queue.
            ViewGroup parent = (ViewGroup) getParent();
            // Posted rather than done inline, so the removal happens only after the current detach
            // dispatch returns.
            handler.post(() -> parent.removeView(this));
            animating = false;
        }
    }

    /**
     * onStart fires 17 frames (680 ms) after the session starts. onEnd fires 200 ms after the last
     * shell lands, before the layer's own 400 ms teardown.
     */
    public interface AnimCallback {
        void onStart();

        void onEnd();
    }

    /**
     * 检查长宽是否可用，不可用时使用屏幕尺寸
     *
     * @param rect 目标矩形框
     * @return 返回矩形框
     */
    @NonNull
    private Rect validRect(Rect rect) {
        // Falls back to a full-screen rect at the origin when the rect is null or empty in either
        // direction. For example Rect(10,10,10,50) has width 0 and is replaced.
        if (rect == null || rect.width() < 1 || rect.height() < 1) {
            return new Rect(0, 0, SizeUtils.getScreenWidth(), SizeUtils.getScreenHeight());
        } else {
            return rect;
        }
    }

    /**
     * 将矩形框的点的位置复制到变量中
     *
     * @param rect     矩形框
     * @param position 位置数组
     */
    private void copyPosition(Rect rect, int[] position) {
        // Keeps only the top-left corner; callers add the half-sizes themselves where they need a
        // centre.
        position[0] = rect.left;
        position[1] = rect.top;
    }

    private void bindParams(
            int shellCount,
            Rect startRect,
            View parentView,
            AnimCallback callback,
            ShellAnimSession session,
            ViewGroup overlay,
            View endView,
            TextView countView,
            int[] startPos,
            int[] endPos,
            FrameLayout startLayout,
            Rect containerRect,
            boolean skipTotal
    ) {
        // The label's current text is the starting count. Text that is not a plain integer makes
        // parseInt throw NumberFormatException, which leaves show() after the layer is already
        // attached.
        session.count = Integer.parseInt(countView.getText().toString());
        session.shellTotal = shellCount;
        session.container = ShellAnimLayout.this;
        session.overlay = overlay;
        session.startLayout = startLayout;
        session.startRect = startRect;
        session.endImage = endView;
        session.countText = countView;
        session.startPos = startPos;
        session.endPos = endPos;
        session.handler = handler;
        // Taken from startRect, which, unlike containerRect, does not go through validRect.
        // spawnShell divides by halfHeight, so a start rect under 2 px tall gives a zero divisor
        // there.
        session.halfHeight = startRect.height() / 2;
        session.halfWidth = startRect.width() / 2;
        session.containerRect = containerRect;
        session.skipAddText = skipTotal;
        // The "+N" label is 8.6% of the container height, and its width keeps a fixed ratio to
        // that height. For a 1000 px container it is 86 px tall and (int)(86 × 1.516129) = 130 px
        // wide.
        session.textHeight = (int) (containerRect.height() * 0.086f);
        session.textWidth = (int) (session.textHeight * 1.516129f);

        setCallback(parentView, callback, session, overlay);
    }

    /**
     * Adapts the caller's AnimCallback, which may be null, into the session's FlyCallback, and
     * adds this layer's own teardown to onEnd.
     */
    private void setCallback(final View parentView, final AnimCallback callback, final ShellAnimSession session, final ViewGroup overlay) {
        session.callback = new ShellAnimSession.FlyCallback() {
            @Override
            public void onLaunched() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onEnd() {
                // The flag is cleared only as this layer is detached, 400 ms later, so a show()
                // before then is ignored like any other during a run.
                handler.postDelayed(() -> {
                    setBackgroundColor(Color.TRANSPARENT);
                    setClickable(false);
                    setFocusable(false);
                    // The overlay fades over outroFrames × FRAME_DURATION, 160 ms by default.
                    fadeOut(overlay, session.outroFrames * FRAME_DURATION);
                    animating = false;
                    // Detaching here removes the whole layer, the shells' container included, from
                    // parentView.
                    detachFrom(parentView);
                }, 400);

                if (callback != null) {
                    callback.onEnd();
                }
            }
        };
    }

    /**
     * frameCount, when not null, holds six offsets added to the default frame counts in the order
     * stagger, spawn, pause, fly, intro, outro. parentView must be a FrameLayout. countViewOffset
     * is passed on to the overlay factory.
     */
    public void show(
            int shellCount,
            int countViewOffset,
            Rect startRect,
            Rect containerRect,
            Rect endRect,
            View parentView,
            int[] frameCount,
            boolean skipTotal,
            AnimCallback callback
    ) {
        // This check runs before the animating guard, so a wrong-length array throws even while a
        // run is in progress.
        if (frameCount != null && 6 != frameCount.length) {
            throw new IllegalArgumentException("传入的FPS帧数数组必须是包含所有的帧");
        }
        // A call during a run returns without any effect and without invoking the callback.
        if (animating) {
            return;
        }

        containerRect = validRect(containerRect);
        ShellAnimLayout.ShellAnimSession session = new ShellAnimLayout.ShellAnimSession();
        if (frameCount != null) {
            // Offsets must be applied before the overlay is created, because introFrames feeds its
            // intro length.
            applyOffsets(session, frameCount);
        }
        // Sets the flag and the dim background before attaching, so the layer never appears
        // undimmed.
        prepare();
        attachTo(parentView);
        ViewGroup overlay = createOverlay(parentView, containerRect, endRect, session.introFrames * FRAME_DURATION, countViewOffset);
        // findViewWithTag returns null when no view carries the tag. A missing count label then
        // fails in bindParams on the call to getText().
        View endTagView = overlay.findViewWithTag("ivShellEndImageView");
        TextView countTagView = (TextView) overlay.findViewWithTag("tvTotalShellCount");
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        copyPosition(startRect, startPos);
        copyPosition(endRect, endPos);
        // Built after attachTo because it is added as a child of this layer.
        FrameLayout startLayout = createStartLayout(startRect, parentView);

        bindParams(shellCount, startRect, parentView, callback, session, overlay, endTagView, countTagView, startPos, endPos, startLayout, containerRect, skipTotal);

        // The session's start() schedules every step on the handler and returns at once.
        session.start();
    }

    /**
     * Offsets may be negative and are not clamped. For example a stagger of 6 with an offset of -2
     * gives 4 frames, or 160 ms between launches. A total below zero makes the matching
     * setDuration call throw IllegalArgumentException.
     */
    private int applyFrame(int frames, int offset) {
        return frames + offset;
    }

    private void applyOffsets(ShellAnimSession session, int[] offsets) {
        session.stagger = applyFrame(session.stagger, offsets[0]);
        session.spawnFrames = applyFrame(session.spawnFrames, offsets[1]);
        session.pauseFrames = applyFrame(session.pauseFrames, offsets[2]);
        session.flyFrames = applyFrame(session.flyFrames, offsets[3]);
        session.introFrames = applyFrame(session.introFrames, offsets[4]);
        session.outroFrames = applyFrame(session.outroFrames, offsets[5]);
    }

    /**
     * The dim colour is black with an alpha of 0xB4. Being clickable makes the layer consume
     * touches, so views under it do not receive them during the run.
     */
    private void prepare() {
        animating = true;
        setBackgroundColor(Color.parseColor("#B4000000"));
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Holds all per-run state. A fresh instance is built for each show(), so frame offsets and
     * counters never carry over between runs.
     */
    public static class ShellAnimSession {

        /**
         * Both are replaced by bindParams with the top-left corners of the start and end rects, in
         * this layer's coordinates.
         */
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        ViewGroup overlay;
        ViewGroup container;
        FrameLayout startLayout;
        View endImage;
        TextView countText;
        /**
         * Created only by showAddText, so it stays null when skipAddText is set.
         */
        TextView addText;
        Rect containerRect;
        Rect startRect;
        int iconSize;
        int textSize;
        int shellTotal;
        int textBg;
        int textPadding;
        boolean skipAddText;
        /**
         * Parsed from the label in bindParams, then incremented once per landed shell on the
         * handler thread.
         */
        int count;
        /**
         * The count before any shell of this run lands.
         */
        int startCount;
        LayoutHandler handler;
        int halfWidth;
        int halfHeight;
        int textWidth;
        int textHeight;
        FlyCallback callback;

        /**
         * 是否已经隐藏增长的数字.
         */
        boolean added = false;

        /**
         * Default timings in frames: 240 ms between launches, a 320 ms fade-in, a 680 ms pause, a
         * 520 ms flight and 160 ms intro and outro. Shell i therefore lands about i × 240 + 1520
         * ms after start. With six shells the last lands at 2720 ms, onEnd fires at 2920 ms and
         * teardown at 3320 ms.
         */
        int stagger = 6;
        int spawnFrames = 8;
        int pauseFrames = 17;
        int flyFrames = 13;
        int introFrames = 4;
        int outroFrames = 4;

        /**
         * Icon size and text size are in dp and padding is in px. Large screens get bigger values;
         * the background drawable is the same in both branches.
         */
        public ShellAnimSession() {
            if (!DeviceUtils.INSTANCE.isLargeScreen()) {
                iconSize = 30;
                textSize = 17;
                textBg = ResourceIds.Drawable.shellCountBackground;
                textPadding = 5;
            } else {
                iconSize = 50;
                textSize = 27;
                textBg = ResourceIds.Drawable.shellCountBackground;
                textPadding = 10;
            }
        }

        /**
         * 递增浮动的数字
         *
         * @param countView 数字图像
         */
        private void incrementText(final TextView countView) {
            // Posted, so the update runs after the current animator callback. For example a count
            // of 9 shows "10". The label keeps no other formatting.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    countView.setText(++count + "");
                }
            });
        }

        /**
         * 有条件隐藏文字
         *
         * @param isLast 是否是最后一个
         */
        private void dismissAddText(boolean isLast) {
            // Returns early when no label was ever shown or when it is already fading. The first
            // call fades it whichever shell makes it.
            if (null == addText || added) {
                return;
            }
            fadeOutAddText();
            added = true;
        }

        /**
         * 放大动画缩小
         *
         * @param isLast 是否是最后一个
         */
        private void pulseEndImage(boolean isLast) {
            // Each shell's arrival pulses the target to 1.4× and back over 13 frames (520 ms).
            // With the default stagger, pulses from consecutive shells overlap in time.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(endImage, "scaleX", 1.0f, 1.4f, 1.0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(endImage, "scaleY", 1.0f, 1.4f, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(
                    animator2,
                    animator3
            );
            animSet.setDuration(FRAME_DURATION * 13);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animSet.start();
        }

        private void fadeOutAddText() {
            // Fades over 14 frames (560 ms); the label is then removed from the layer so it does
            // not stay at zero alpha.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(addText, "alpha", 1, 0);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animator1);
            animSet.setDuration(FRAME_DURATION * 14);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    container.removeView(addText);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.start();
        }

        /**
         * 依据当前状态启动
         *
         * @param index       目标下标
         * @param countLength 数字长度
         */
        private void launchShell(final int index, int countLength) {
            // Tells whether this shell's landing adds a digit to the count. For example with
            // startCount 98 and a length of 2, index 0 reaches 99 and gives false, while index 1
            // reaches 100, three digits, and gives true. When true, flyToTarget shifts the flight
            // start 10 dp right.
            if (String.valueOf(startCount + index + 1).length() > countLength) {
                spawnShell(index, index == shellTotal - 1, true);
            } else {
                spawnShell(index, index == shellTotal - 1, false);
            }
        }

        /**
         * 产生贝壳
         *
         * @param index      目标下标
         * @param isLast     是否是最后一个
         * @param addsDigit 数字位数是否增加
         */
        private void spawnShell(final int index, final boolean isLast, final boolean addsDigit) {
            // Each call adds a new icon view to the layer; the icon removes itself from the layer
            // when its flight ends.
            final ImageView imageView = new ImageView(container.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    SizeUtils.dp2px(iconSize),
                    SizeUtils.dp2px(iconSize));
            params.gravity = Gravity.START | Gravity.TOP;
            // Centres the icon on startRect. For example, with left 100, width 200 and a 30 dp
            // icon at density 3 (90 px), the margin is 100 + 100 − 45 = 155 px.
            params.leftMargin = startRect.left + startRect.width() / 2 - SizeUtils.dp2px(iconSize) / 2;
            params.topMargin = startRect.top + startRect.height() / 2 - SizeUtils.dp2px(iconSize) / 2;
            container.addView(imageView, params);
            imageView.setImageResource(ResourceIds.Mipmap.shell);
            Random random = new Random();

            // Spreads the shells over four diagonal directions by index, so neighbouring shells
            // drift apart.
            boolean[] directionArray = directions(index);

            // Scales the horizontal spread by the rect's aspect ratio. With halfWidth 100 and
            // halfHeight 50, trans is 0.4, so x is at most 40 and y at most 10 before conversion.
            float trans = (halfWidth * 0.2f / halfHeight);

            int x;

            if (directionArray[0]) {
                x = (int) (random.nextFloat() * halfWidth * trans);
            } else {
                x = (int) (random.nextFloat() * (-halfWidth * trans));
            }
            int y;
            if (directionArray[1]) {
                y = (int) (random.nextFloat() * halfHeight * 0.2f);
            } else {
                y = (int) (random.nextFloat() * (-halfHeight * 0.2f));
            }

            // The offsets are converted as dp values, so on dense screens the drift grows by the
            // density factor.
            x = SizeUtils.dp2px(x);
            y = SizeUtils.dp2px(y);

            int[] translation = new int[]{x, y};

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "translationX", 0, translation[0]);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "translationY", 0, translation[1]);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animator1, animator2, animator3);
            animSet.setDuration(FRAME_DURATION * spawnFrames);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Waits pauseFrames after the fade-in before the flight. The target's measured
                    // width is read at that moment, when layout has run.
                    handler.postDelayed(() -> flyToTarget(translation, imageView, isLast, endImage.getMeasuredWidth(), addsDigit), FRAME_DURATION * pauseFrames);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.start();
        }

        /**
         * 贝壳图像沿曲线飞向目标并收缩
         *
         * @param endPos     位移数组
         * @param imageView  图像
         * @param isLast     是否是最后一个
         * @param endWidth   结束位置长
         * @param addsDigit 数字位数是否增加
         */
        private void flyToTarget(int[] endPos, final ImageView imageView, final boolean isLast, int endWidth, boolean addsDigit) {
            int endX, endY;
            int[] startPos = new int[2];
            // The path animates the absolute View.X/View.Y within the layer, so the spawn drift is
            // replaced at flight start. The curve starts from the start rect's centre, shifted 10
            // dp right when a digit is added.
            startPos[0] = (addsDigit ? SizeUtils.dp2px(10f) : 0) + this.startPos[0] + halfWidth - SizeUtils.dp2px(iconSize) / 2;
            // Aims just inside the target image: 6 dp plus 45% of its width from its left edge,
            // and 45% of its height down.
            endX = this.endPos[0] + SizeUtils.dp2px(6) + (int) (endWidth * .45f);
            startPos[1] = this.startPos[1] + halfHeight - SizeUtils.dp2px(iconSize) / 2;
            endY = (int) (this.endPos[1] + endImage.getMeasuredHeight() * 0.45f);
            Point[] controlPoints = {new Point(), new Point()};
            computeControlPoints(startPos[0], endX, startPos[1], endY, controlPoints);

            Path path = new Path();
            path.moveTo(startPos[0], startPos[1]);
            path.cubicTo(controlPoints[0].x, controlPoints[0].y, controlPoints[1].x, controlPoints[1].y, endX, endY);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, View.X, View.Y, path);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.3f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.3f);

            // A top-left pivot makes the shrink to 0.3× keep the icon's top-left corner on the
            // curve, so the icon ends at the aim point.
            imageView.setPivotX(0);
            imageView.setPivotY(0);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animator1, animator2, animator3);
            animSet.setDuration(FRAME_DURATION * flyFrames);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The pulse and label fade fire 400 ms into the 520 ms flight, so they land
                    // slightly before the icon does.
                    handler.postDelayed(() -> {
                        pulseEndImage(isLast);
                        dismissAddText(isLast);
                    }, 400);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal and the count bump happen together, so the count rises at the moment
                    // each icon vanishes.
                    container.removeView(imageView);

                    incrementText(countText);

                    // isLast is decided by index. Flights share one duration and start in index
                    // order, so the highest index also lands last.
                    if (isLast) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onEnd();
                                }
                            }
                        }, 200);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.start();
        }

        /**
         * 依据下标决定横向与纵向偏移方向
         *
         * @param index 目标下标
         * @return 横向与纵向是否为正方向
         */
        public boolean[] directions(int index) {
            boolean p1;
            boolean p2;
            // Cycles quadrants by index: 0 left-up, 1 right-up, 2 left-down, 3 right-down, since
            // positive y points down. A negative index gives a negative remainder and falls to the
            // default.
            switch (index % 4) {
                case 0:
                    p1 = false;
                    p2 = false;
                    break;
                case 1:
                    p1 = true;
                    p2 = false;
                    break;
                case 2:
                    p1 = false;
                    p2 = true;
                    break;
                case 3:
                    p1 = true;
                    p2 = true;
                    break;
                default:
                    p1 = false;
                    p2 = false;
            }
            return new boolean[]{p1, p2};
        }

        /**
         * 显示增长的数字
         */
        private void showAddText() {
            // Shows "+N" centred on the start rect; it rises 20 dp while fading in over 8 frames
            // (320 ms).
            addText = new TextView(container.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textWidth, textHeight);
            addText.setBackgroundResource(textBg);
            addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            addText.setGravity(Gravity.CENTER);
            addText.setTextColor(0xFF00A0FF);
            addText.setText("+" + shellTotal);
            addText.setPadding(textPadding, 0, textPadding, 0);
            params.gravity = Gravity.START | Gravity.TOP;
            params.leftMargin = startRect.left + startRect.width() / 2 - textWidth / 2;
            params.topMargin = startRect.top + startRect.height() / 2 - textHeight / 2;
            container.addView(addText, params);

            // Raising Z makes the label draw above sibling views with lower Z, such as shell icons
            // added after it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addText.setTranslationZ(10);
            }
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(addText, "translationY", SizeUtils.dp2px(20), 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(addText, "alpha", 0, 1);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animator1, animator2);
            animSet.setDuration(FRAME_DURATION * 8);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.start();
        }

        /**
         * 启动函数
         */
        public void start() {
            try {
                // The digit count and start value are captured once, before any landing, so
                // launchShell compares each shell against the original length.
                int countLength = String.valueOf(count).length();
                startCount = count;

                for (int index = 0; index < shellTotal; index++) {
                    final int finalIndex = index;
                    // Shell i is posted i × stagger frames after start. Index 0 gets zero delay
                    // but still runs asynchronously on the handler.
                    handler.postDelayed(() -> {
                        launchShell(finalIndex, countLength);
                    }, stagger * index * FRAME_DURATION);
                }

                if (!skipAddText) {
                    showAddText();
                }

                // onLaunched runs after a fixed 17 frames, independent of the frame offsets.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLaunched();
                        }
                    }
                }, FRAME_DURATION * 17);
            } catch (Exception e) {
                e.printStackTrace();
                incrementText(countText);
            }
        }

        /**
         * 动画回调
         */
        public interface FlyCallback {
            void onLaunched();

            void onEnd();
        }

    }

    /**
     * Handler 管理
     */
    private static class LayoutHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the layout alive. Work posted as
         * Runnables is dispatched without reaching handleMessage, which only checks that the
         * layout still exists.
         */
        private final WeakReference<ShellAnimLayout> layoutRef;

        public LayoutHandler(ShellAnimLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            ShellAnimLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
        }
    }

}
