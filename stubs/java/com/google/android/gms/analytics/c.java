// Stand-in for Google Analytics (Play services), which no served package has: it keeps what it is
// told and sends nothing.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class c {
  private boolean dryRun;
  private int dispatchPeriod;
  private Application reportedApplication;

  /** The analytics instance. */
  public static c a(Context context) {
    return new c();
  }

  /** Sets dry run. */
  public void b(boolean dryRun) {
    this.dryRun = dryRun;
  }

  /** Sets the dispatch period in seconds. */
  public void a(int seconds) {
    dispatchPeriod = seconds;
  }

  /** Reports the activities of application. */
  public void a(Application application) {
    reportedApplication = application;
  }

  /** A tracker for that id. */
  public g a(String trackerId) {
    return new g(trackerId);
  }
}
