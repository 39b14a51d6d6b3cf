// Stand-in for Tencent's MMKV key-value store, whose native library can't load on the JVM: the
// members that the app calls, each handing on to the SharedPreferences file of the same id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
  private static Context context;

  private final String id;

  private MMKV(String id) {
    this.id = id;
  }

  /** Must run before any other call; the Application does it first thing in onCreate. */
  public static void initialize(Context appContext) {
    context = appContext.getApplicationContext();
  }

  public static MMKV defaultMMKV() {
    return new MMKV("mmkv.default");
  }

  public static MMKV mmkvWithID(String mmapID) {
    return new MMKV(mmapID);
  }

  // Looked up on each call, so a store made before the Application started still reaches its file.
  private SharedPreferences prefs() {
    // Before initialize, this throws NullPointerException; MMKV throws IllegalStateException when
    // the store is made.
    return context.getSharedPreferences(id, Context.MODE_PRIVATE);
  }

  /**
   * MMKV's encode methods return a success boolean, but these return void.
   */
  public void encode(String key, boolean value) {
    prefs().edit().putBoolean(key, value).apply();
  }

  public void encode(String key, int value) {
    prefs().edit().putInt(key, value).apply();
  }

  public void encode(String key, long value) {
    prefs().edit().putLong(key, value).apply();
  }

  public void encode(String key, String value) {
    prefs().edit().putString(key, value).apply();
  }

  public boolean decodeBool(String key) {
    return decodeBool(key, false);
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    return prefs().getBoolean(key, defaultValue);
  }

  public int decodeInt(String key) {
    return decodeInt(key, 0);
  }

  public int decodeInt(String key, int defaultValue) {
    return prefs().getInt(key, defaultValue);
  }

  public long decodeLong(String key) {
    return decodeLong(key, 0L);
  }

  public long decodeLong(String key, long defaultValue) {
    return prefs().getLong(key, defaultValue);
  }

  public String decodeString(String key) {
    return decodeString(key, null);
  }

  public String decodeString(String key, String defaultValue) {
    return prefs().getString(key, defaultValue);
  }

  public void removeValueForKey(String key) {
    prefs().edit().remove(key).apply();
  }

  public void remove(String key) {
    removeValueForKey(key);
  }

  public void clear() {
    prefs().edit().clear().apply();
  }
}
