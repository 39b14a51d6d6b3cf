// Stand-in for the device that the app runs on: the README's start command. It is no test. It
// starts the backend stand-in and points the app's API setting at it, starts the app in
// Robolectric as a phone's launcher would, plays the part of the system in bringing up each
// activity that the app starts, lets the main looper run until idle, does what its arguments ask
// as a user would, and prints the activity in front with the texts that its visible views show.
//
// Arguments (the start command's -Drunner.args, split at spaces), each done in turn: type:ID=TEXT types TEXT into the view with id ID; click:ID taps
// it; code:ID=PHONE types the SMS code that the backend issued to PHONE, as the phone would show;
// scroll:ID scrolls that list to its end; item:ID=N taps row N of that list; wait:N lets N
// seconds of the device's clock pass. It also plays the phone's picture apps: a request for a
// picture from the gallery, the camera or the cropper is answered with a PNG that it makes; when
// the activity in front finishes, the one under it comes back.
package com.seldedex.sunflower.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import app.shared.base.prefs.ApiServer;
import app.shared.base.prefs.PrefItem;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      Backend backend = Backend.shared();
      ApiServer.API_SERVER.setUrl(backend.url());
      ApiServer.COS_SERVER.setUrl(backend.url() + "cos/");
      // The network check's hosts and upload endpoint, on this machine.
      ApiServer.SOCKET_SERVER.setUrl(backend.url());
      PrefItem.PING_HOST.setString("127.0.0.1");
      PrefItem.HTTP_DNS_SERVER.setString(backend.url());
      PrefItem.IP_LOOKUP_SERVER.setString(backend.url() + "ip/");
      PrefItem.OSS_ENDPOINT.setString(backend.url() + "files");
      // The device's media: each video lasts a minute; the microphone gives silence in real time.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
      ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
          try {
            Thread.sleep(size * 1000L / 44100);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
          }
          return size;
        }
      });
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
        int viewId = verb.equals("wait") ? 0 : app.getResources().getIdentifier(id, "id", app.getPackageName());
        View view = verb.equals("wait") ? null : front.findViewById(viewId);
        if (view == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
          view = ShadowDialog.getLatestDialog().findViewById(viewId); // a dialog's view
        }
        if (verb.equals("wait")) {
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(rest)));
        } else if (verb.equals("click")) {
          view.performClick();
        } else if (verb.equals("item")) {
          RecyclerView list = (RecyclerView) view;
          list.scrollToPosition(Integer.parseInt(value));
          shadowOf(Looper.getMainLooper()).idle();
          list.findViewHolderForAdapterPosition(Integer.parseInt(value)).itemView.performClick();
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
      backend.imMessages().forEach(message -> System.out.println("im message: " + message));
      if (ShadowToast.getTextOfLatestToast() != null) {
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
      }
    }

    private void start(Intent intent) throws ClassNotFoundException {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      if (!stack.isEmpty() && !front.isFinishing()) {
        stack.peek().pause().stop();
      }
      stack.push(Robolectric.buildActivity(type, intent).setup());
      front = stack.peek().get();
    }

    /** When the activity in front has finished, the one under it comes back to the front. */
    private boolean back() {
      if (!front.isFinishing() || stack.size() < 2) {
        return false;
      }
      stack.pop().pause().stop().destroy();
      while (stack.size() > 1 && stack.peek().get().isFinishing()) {
        stack.pop();
      }
      front = stack.peek().restart().resume().get();
      return true;
    }

    /** Runs the main looper until the app has gone quiet, starting each activity it asks for. */
    private void settle() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      for (int quiet = 0; quiet < 20; ) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
          if (!answerPicture(front, next)) {
            System.out.println("no app here answers " + next);
          }
          quiet = 0;
        } else if (next != null) {
          start(next);
          quiet = 0;
        } else if (back()) {
          quiet = 0;
        } else {
          quiet++;
          Thread.sleep(50);
        }
      }
    }
  }

  /**
   * The phone's picture apps: answers the activity's request for a picture from the gallery (a
   * file's Uri), the camera or the cropper (a "resultPic" path) with a PNG made here. False for any
   * other request.
   */
  public static boolean answerPicture(Activity activity, Intent request) throws IOException {
    String action = String.valueOf(request.getAction());
    boolean pick = action.equals(Intent.ACTION_GET_CONTENT);
    if (!pick && !action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && !action.equals("com.android.camera.action.CROP")) {
      return false;
    }
    File picture = File.createTempFile("picture", ".png");
    Files.write(picture.toPath(), Backend.png(action.hashCode()));
    Intent result = pick ? new Intent().setData(Uri.fromFile(picture)) : new Intent().putExtra("resultPic", picture.getPath());
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    return true;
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
