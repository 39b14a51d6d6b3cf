// Stand-in for Tencent's push service SDK (TPNS), which the registry does not serve and whose
// server can't be had: it keeps the accounts that the app binds this device to.
package com.tencent.android.tpush;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class XGPushManager {
  private static final List<String> accounts = new ArrayList<>();

  /** Binds the device to this account alone, dropping the accounts bound before. */
  public static synchronized void clearAndAppendAccount(Context context, String account) {
    accounts.clear();
    accounts.add(account);
  }
}
