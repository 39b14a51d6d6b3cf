// Stand-in for WeChat on the device (runner and tests only; WeChat can't run here). It installs a
// package com.tencent.mm that the WeChat SDK accepts (its certificate, its OPEN_SDK_VERSION), with
// an entry activity and the content provider that the SDK queries, and records what the SDK hands
// it: provider calls (mini programs, subscriptions) and the intents started in WeChat (shares,
// opening WeChat). It opens nothing.
package com.seldedex.sunflower.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

public final class WeChatStandIn {
  public static final String PACKAGE = "com.tencent.mm";
  static final ComponentName ENTRY = new ComponentName(PACKAGE, PACKAGE + ".plugin.base.stub.WXEntryActivity");

  /** What WeChat received, in order: "PATH ARGS" for provider calls, intents for activities. */
  public static final List<Object> received = new ArrayList<>();

  private WeChatStandIn() {}

  public static void install(Application app) throws Exception {
    received.clear();
    Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
    signature.setAccessible(true);
    PackageInfo info = new PackageInfo();
    info.packageName = PACKAGE;
    info.signatures = new Signature[] {new Signature((String) signature.get(null))};
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = PACKAGE;
    info.applicationInfo.metaData = new Bundle();
    info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
    shadowOf(app.getPackageManager()).installPackage(info);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(ENTRY);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(ENTRY, launcher);
    Robolectric.setupContentProvider(Provider.class, "com.tencent.mm.sdk.comm.provider");
  }

  /** Takes an intent that the app started, if it is for WeChat. */
  public static boolean receive(Intent intent) {
    if (intent == null || !PACKAGE.equals(intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage())) {
      return false;
    }
    received.add(intent);
    return true;
  }

  /** The share request carried by a received intent, in the SDK's own form. */
  public static SendMessageToWX.Req share(Intent intent) {
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.fromBundle(intent.getExtras());
    return req;
  }

  /** One line per thing received, for the runner. */
  public static String describe(Object item) {
    if (!(item instanceof Intent)) {
      return "wechat: " + item;
    }
    Intent intent = (Intent) item;
    if (intent.getExtras() == null || !intent.getExtras().containsKey("_wxobject_title")) {
      return "wechat: opened " + intent.getComponent().getShortClassName();
    }
    SendMessageToWX.Req req = share(intent);
    Object media = req.message.mediaObject;
    String what = media instanceof WXWebpageObject ? "web page " + ((WXWebpageObject) media).webpageUrl
        : media instanceof WXImageObject ? "image" : String.valueOf(media);
    return "wechat: share to scene " + req.scene + ": " + what + " \"" + req.message.title + "\"";
  }

  /** WeChat's content provider: records each query's path and arguments. */
  public static class Provider extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      received.add(uri.getLastPathSegment() + " " + Arrays.toString(args));
      return null;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
