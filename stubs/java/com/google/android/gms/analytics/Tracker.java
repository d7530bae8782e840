// Stand-in for a Google Analytics tracker (Play services): it keeps what it is told and sends
// nothing.
package com.google.android.gms.analytics;

public class Tracker {
  private final String trackerId;
  private boolean exceptionReporting;
  private boolean advertisingIdCollection;
  private boolean autoActivityTracking;

  Tracker(String trackerId) {
    this.trackerId = trackerId;
  }

  /** Sets exception reporting. */
  public void enableExceptionReporting(boolean enabled) {
    exceptionReporting = enabled;
  }

  /** Sets advertising id collection. */
  public void enableAdvertisingIdCollection(boolean enabled) {
    advertisingIdCollection = enabled;
  }

  /** Sets automatic activity tracking. */
  public void enableAutoActivityTracking(boolean enabled) {
    autoActivityTracking = enabled;
  }
}
