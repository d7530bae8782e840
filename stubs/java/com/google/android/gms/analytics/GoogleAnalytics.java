// Stand-in for Google Analytics (Play services), which no served package has: it keeps what it is
// told and sends nothing.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
  private boolean dryRun;
  private int dispatchPeriod;
  private Application reportedApplication;

  /** The analytics instance. */
  public static GoogleAnalytics getInstance(Context context) {
    // A new instance each call, unlike the library's single shared one.
    return new GoogleAnalytics();
  }

  /** Sets dry run. */
  public void setDryRun(boolean dryRun) {
    this.dryRun = dryRun;
  }

  /** Sets the dispatch period in seconds. */
  public void setLocalDispatchPeriod(int seconds) {
    dispatchPeriod = seconds;
  }

  /** Reports the activities of application. */
  public void enableAutoActivityReports(Application application) {
    reportedApplication = application;
  }

  /** A tracker for that id. */
  public Tracker newTracker(String trackerId) {
    return new Tracker(trackerId);
  }
}
