// Stand-in for the id holder of the toast library's layout (not served here): S3 is the id of
// the view that shows a toast's message.
package e.j.c.b;

public final class h {
  private h() {}

  public static final int S3 = android.R.id.message;
}
