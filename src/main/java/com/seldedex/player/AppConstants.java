/*
 * Fixed build flags and the application id, set as constants.
 */
package com.seldedex.player;

public final class AppConstants {
  public static final boolean DEBUG_MODE = false;

  public static final String APPLICATION_ID = "com.seldedex.player";

  public static final String BUILD_TYPE = "release";
}
