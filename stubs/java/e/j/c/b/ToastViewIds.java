// Stand-in for the id holder of the toast library's layout (not served here): MESSAGE is the id
// of the view that shows a toast's message.
package e.j.c.b;

public final class ToastViewIds {
  private ToastViewIds() {}

  public static final int MESSAGE = android.R.id.message;
}
