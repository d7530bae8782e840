// Stand-in for a Google Analytics tracker (Play services): it keeps what it is told and sends
// nothing.
package com.google.android.gms.analytics;

public class g {
  private final String trackerId;
  private boolean exceptionReporting;
  private boolean advertisingIdCollection;
  private boolean autoActivityTracking;

  g(String trackerId) {
    this.trackerId = trackerId;
  }

  /** Sets exception reporting. */
  public void a(boolean enabled) {
    exceptionReporting = enabled;
  }

  /** Sets advertising id collection. */
  public void b(boolean enabled) {
    advertisingIdCollection = enabled;
  }

  /** Sets automatic activity tracking. */
  public void c(boolean enabled) {
    autoActivityTracking = enabled;
  }
}
