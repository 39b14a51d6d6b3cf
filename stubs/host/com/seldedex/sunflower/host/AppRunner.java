// Stand-in for the device that the app runs on: the README's start command. It is no test. It
// starts the backend stand-in and points the app's API setting at it, starts the app in
// Robolectric as a phone's launcher would, plays the part of the system in bringing up each
// activity that the app starts, lets the main looper run until idle, does what its arguments ask
// as a user would, and prints the activity in front with the texts that its visible views show.
//
// Arguments (the start command's -Drunner.args, split at spaces), each done in turn: type:ID=TEXT types TEXT into the view with id ID; click:ID taps
// it; code:ID=PHONE types the SMS code that the backend issued to PHONE, as the phone would show;
// scroll:ID scrolls that list to its end.
package com.seldedex.sunflower.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.shared.base.prefs.ApiServer;
import app.shared.base.prefs.PrefItem;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public final class AppRunner {
  private AppRunner() {}

  public static void main(String[] args) {
    // Classes in the sandbox are loaded apart from this one, so the actions go by a property.
    System.setProperty("runner.actions", String.join(" ", args).trim());
    Result result = new JUnitCore().run(Device.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Robolectric runs its sandbox only under a JUnit runner, so the device is one. */
  @RunWith(RobolectricTestRunner.class)
  public static class Device {
    private Activity front;

    @Test
    public void run() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      Backend backend = Backend.shared();
      ApiServer.API_SERVER.setUrl(backend.url());
      ApiServer.COS_SERVER.setUrl(backend.url() + "files/");
      // The network check's hosts and upload endpoint, on this machine.
      ApiServer.SOCKET_SERVER.setUrl(backend.url());
      PrefItem.PING_HOST.setString("127.0.0.1");
      PrefItem.HTTP_DNS_SERVER.setString(backend.url());
      PrefItem.IP_LOOKUP_SERVER.setString(backend.url() + "ip/");
      PrefItem.OSS_ENDPOINT.setString(backend.url() + "files");
      start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
      settle();
      for (String action : System.getProperty("runner.actions", "").split("\\s+")) {
        if (action.isEmpty()) {
          continue;
        }
        String verb = action.substring(0, action.indexOf(':'));
        String rest = action.substring(action.indexOf(':') + 1);
        String id = rest.contains("=") ? rest.substring(0, rest.indexOf('=')) : rest;
        String value = rest.contains("=") ? rest.substring(rest.indexOf('=') + 1) : "";
        View view = front.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
        if (verb.equals("click")) {
          view.performClick();
        } else if (verb.equals("scroll")) {
          RecyclerView list = (RecyclerView) view;
          list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else {
          ((TextView) view).setText(verb.equals("code") ? backend.smsCode(value) : value);
        }
        settle();
        System.out.println("> " + action);
      }
      System.out.println(describe(front));
      if (ShadowToast.getTextOfLatestToast() != null) {
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
      }
    }

    private void start(Intent intent) throws ClassNotFoundException {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      front = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the app has gone quiet, starting each activity it asks for. */
    private void settle() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      for (int quiet = 0; quiet < 20; ) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
          start(next);
          quiet = 0;
        } else {
          quiet++;
          Thread.sleep(50);
        }
      }
    }
  }

  /** The activity's class, then one line for each visible text: the view's id and what it shows. */
  static String describe(Activity activity) {
    StringBuilder out = new StringBuilder(activity.getClass().getName());
    collect(activity.getWindow().getDecorView(), out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (shown != null && shown.length() > 0) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        out.append("\n  [").append(id).append("] ").append(shown);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), out);
      }
    }
  }
}
