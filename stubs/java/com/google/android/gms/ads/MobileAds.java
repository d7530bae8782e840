// Stand-in for Mobile Ads (Play services), which no served package has: it sends nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  /** Starts the ads service for that application id. */
  public static void initialize(Context context, String applicationId) {
  }
}
