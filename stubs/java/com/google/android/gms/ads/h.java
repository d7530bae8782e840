// Stand-in for Mobile Ads (Play services), which no served package has: it sends nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
  /** Starts the ads service for that application id. */
  public static void a(Context context, String applicationId) {
  }
}
