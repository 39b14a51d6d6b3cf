/*
 * Builds and shows a message dialog with up to two buttons, inflated from one layout, whose width
 * is a fraction of the display width. create() must run first, because it inflates the views and
 * makes the Dialog that every setter and show() then use. The setters record which parts were
 * requested in boolean flags. show() turns those flags into visibility just before the dialog
 * appears, so parts never requested stay hidden. The unit helpers convert between dp, sp and
 * pixels using the context's display metrics.
 */
package com.seldedex.enginee.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldedex.util.utils.AppContextHolder;

import engine.core.base.R;

/**
 * Dialog builder. <br />
 * <p>
 * 注意操作顺序：
 * <pre>
 * dialog
 *      .create()
 *      .setMessage(xxx)
 *      .setConfirmButton(xxx)
 *      .setCancelButton(xxx)
 *      .show();
 * </pre>
 * <p>
 * 可以通过getter获取相应的视图对象进行自定义业务处理
 */
@SuppressWarnings({"unused"})
public class DialogBuilder{

    private LinearLayout rootLayout;

    // Set by setMessage and read only in applyVisibility; the message stays hidden unless this is
    // true.
    private boolean showMessage = false;

    // The two button flags are set by setCancelButton and setConfirmButton, and together they
    // decide in applyVisibility whether the button row, each button and the divider show.
    private boolean showCancelButton = false;

    private boolean showConfirmButton = false;

    // Fraction of the display width given to the root layout; on a 1080 px wide display, 0.70
    // gives (int)(1080 * 0.70) = 756 px.
    private float widthRatio = 0.70f;

    private Context context;

    private Display display;

    private TextView messageView;

    private Button confirmButton;
    private Button cancelButton;
    private LinearLayout buttonLayout;
    private ImageView dividerView;

    // Null until create() runs, and dismiss, setCancelable, setCanceledOnTouchOutside and show all
    // use it, so they need create() first.
    protected Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        // The display is looked up once here and reused for every width calculation in create and
        // setWidthRatio.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * 应用可见设置
     */
    private void applyVisibility() {

        // Visibility is applied only here, at show time, so the setters may run in any order after
        // create().
        if (!showMessage) {
            messageView.setVisibility(View.GONE);
        }

        if (showMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With neither button requested, the cancel button stays hidden but still gets a listener
        // that only dismisses the dialog.
        if (!showCancelButton && !showConfirmButton) {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The button row shows when at least one button was requested, and the divider becomes
        // visible only when both are, so a single button has no divider.
        buttonLayout.setVisibility(showCancelButton || showConfirmButton ? View.VISIBLE : View.GONE);

        if (showCancelButton && showConfirmButton) {
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }

        if (showCancelButton && !showConfirmButton) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (!showCancelButton && showConfirmButton) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public DialogBuilder create() {
        // Inflated with a null parent, so the root layout params are set explicitly below, after
        // setContentView.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.dialog_alert, null);

        rootLayout = inflate.findViewById(R.id.dialog_root);
        buttonLayout = inflate.findViewById(R.id.dialog_buttons);
        // Every part starts hidden, and applyVisibility later reveals only those the flags ask
        // for.
        buttonLayout.setVisibility(View.GONE);
        messageView = inflate.findViewById(R.id.dialog_message);
        messageView.setVisibility(View.GONE);
        confirmButton = inflate.findViewById(R.id.dialog_confirm);
        confirmButton.setVisibility(View.GONE);
        cancelButton = inflate.findViewById(R.id.dialog_cancel);
        cancelButton.setVisibility(View.GONE);
        dividerView = inflate.findViewById(R.id.dialog_divider);
        dividerView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(inflate);

        // The width is fixed here from the current widthRatio, so a setWidthRatio call made before
        // create() takes effect at this point; the height wraps content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * widthRatio), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * dp to px.
     */
    public int dpToPx(float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics()
                .density;

        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public LinearLayout getButtonLayout() {
        return buttonLayout;
    }

    /**
     * px to dp.
     */
    public int pxToDp(float pxValue) {
        final float scale = context.getResources()
                .getDisplayMetrics()
                .density;

        // The same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which truncates
        // to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * px to sp.
     */
    public int pxToSp(float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, so sp results differ from dp
        // ones when text is enlarged.
        final float scale = context.getResources()
                .getDisplayMetrics()
                .scaledDensity;

        return (int) (pxValue / scale + 0.5f);
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean isTouchCancel) {
        dialog.setCanceledOnTouchOutside(isTouchCancel);
        return this;
    }

    public DialogBuilder setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public DialogBuilder setWidthRatio(float widthRatio) {
        // Before create() only the field is stored and create() applies it; after create() the
        // root layout is resized at once.
        if (rootLayout != null) {
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * widthRatio), FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        this.widthRatio = widthRatio;
        return this;
    }

    public DialogBuilder setConfirmListener(final View.OnClickListener listener) {
        // Uses the localized confirm string from the application context as the button text.
        setConfirmButton(AppContextHolder.getContext()
                .getString(R.string.confirm), listener);
        return this;
    }

    public DialogBuilder setConfirmButton(String text, final View.OnClickListener listener) {
        showConfirmButton = true;
        confirmButton.setText(text);
        // The listener must not be null; it runs first, and the dialog is then dismissed on every
        // click.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public DialogBuilder setCancelListener(final View.OnClickListener listener) {
        setCancelButton(AppContextHolder.getContext()
                .getString(R.string.cancel), listener);
        return this;
    }

    public DialogBuilder setCancelButton(String text, final View.OnClickListener listener) {
        // Works the same way as setConfirmButton, so calling it again replaces both the text and
        // the listener.
        showCancelButton = true;
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public DialogBuilder setMessage(@NonNull String message) {
        showMessage = true;
        messageView.setText(message);
        return this;
    }

    public void show() {
        // Must come before dialog.show(), since this is the only place the flags reach the views.
        applyVisibility();
        dialog.show();
    }

    /**
     * sp to px.
     */
    public int spToPx(float spValue) {
        final float scale = context.getResources()
                .getDisplayMetrics()
                .scaledDensity;

        return (int) (spValue * scale + 0.5f);
    }
}
