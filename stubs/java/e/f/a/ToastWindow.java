// Stand-in for the builder-style toast window library that ToastUtil calls (not served here):
// with makes one for a context, setText sets a text view's text, then the gravity, the duration
// in ms, the animation style and the content view, and show shows it as a toast.
package e.f.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastWindow {
  private final Context context;
  private View contentView;
  private int messageId;
  private CharSequence message;
  private int gravity = -1;
  private int duration = 2000;

  private ToastWindow(Context context) {
    this.context = context;
  }

  public static ToastWindow with(Context context) {
    return new ToastWindow(context);
  }

  public ToastWindow setText(int viewId, CharSequence text) {
    messageId = viewId;
    message = text;
    return this;
  }

  public ToastWindow setGravity(int gravity) {
    this.gravity = gravity;
    return this;
  }

  public ToastWindow setDuration(int durationMs) {
    duration = durationMs;
    return this;
  }

  /** A toast shows with the system's own animation, so the style is not used. */
  public ToastWindow setAnimStyle(int animStyle) {
    return this;
  }

  public ToastWindow setContentView(View view) {
    contentView = view;
    return this;
  }

  public void show() {
    int length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    Toast toast;
    if (contentView == null) {
      toast = Toast.makeText(context, message, length);
    } else {
      View text = contentView.findViewById(messageId);
      if (text instanceof TextView && message != null) {
        ((TextView) text).setText(message);
      }
      toast = new Toast(context);
      toast.setView(contentView);
      toast.setDuration(length);
    }
    if (gravity != -1) {
      toast.setGravity(gravity, 0, 0);
    }
    toast.show();
  }
}
