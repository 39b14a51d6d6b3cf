// Stand-in for the builder-style toast window library that ToastUtil calls by its shrunk names
// (not served here): d makes one for a context, a sets a text view's text, b the gravity, f the
// duration in ms, c the animation style, g the content view, and show shows it as a toast.
package e.f.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class b {
  private final Context context;
  private View contentView;
  private int messageId;
  private CharSequence message;
  private int gravity = -1;
  private int duration = 2000;

  private b(Context context) {
    this.context = context;
  }

  public static b d(Context context) {
    return new b(context);
  }

  public b a(int viewId, CharSequence text) {
    messageId = viewId;
    message = text;
    return this;
  }

  public b b(int gravity) {
    this.gravity = gravity;
    return this;
  }

  public b f(int durationMs) {
    duration = durationMs;
    return this;
  }

  /** A toast shows with the system's own animation, so the style is not used. */
  public b c(int animStyle) {
    return this;
  }

  public b g(View view) {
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
