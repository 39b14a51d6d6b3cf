// Stand-in for the IM service's client (the SDK and its cloud can't be had): it logs in with the
// account that the app's server imported and sends a group's messages, as JSON over HTTP, to the
// message server at the address it is initialised with (the backend stand-in in runs and tests).
// Callbacks come on the main thread.
package core.common.im.kit;

import android.os.Handler;
import android.os.Looper;
import core.common.im.kit.message.MessageInfo;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class ImKit {
  public interface Callback {
    void onSuccess();

    void onError(int code, String desc);
  }

  private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static String server = "";
  private static String userId;
  private static String userSig;

  private ImKit() {
  }

  /** serverUrl ends in "/". */
  public static void init(String serverUrl) {
    server = serverUrl;
  }

  public static void login(String id, String sig, Callback callback) {
    userId = id;
    userSig = sig;
    call("im/login", new JSONObject(), callback);
  }

  public static String getLoginUser() {
    return userId;
  }

  public static void sendGroupMessage(String groupId, MessageInfo message, Callback callback) {
    JSONObject body = new JSONObject();
    try {
      body.put("group_id", groupId);
      body.put("data", message.getData());
      body.put("description", message.getDescription());
      body.put("extension", message.getExtension());
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    call("im/send-group-message", body, callback);
  }

  private static void call(String path, JSONObject body, Callback callback) {
    NETWORK.execute(() -> {
      int code;
      String desc;
      try {
        body.put("user_id", userId);
        body.put("user_sig", userSig);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
          in.transferTo(read);
        }
        JSONObject answer = new JSONObject(read.toString("UTF-8"));
        code = answer.optInt("code");
        desc = answer.optString("msg");
      } catch (Exception e) {
        code = -1;
        desc = String.valueOf(e.getMessage());
      }
      int result = code;
      String message = desc;
      MAIN.post(() -> {
        if (result == 0) {
          callback.onSuccess();
        } else {
          callback.onError(result, message);
        }
      });
    });
  }
}
