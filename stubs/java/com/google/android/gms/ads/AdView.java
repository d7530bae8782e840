// Stand-in for a banner ad view (Play services): loading a request shows a plain banner reading
// "Ad"; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The library's AdView is a ViewGroup, not a TextView.
 */
public class AdView extends TextView {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the banner. */
  public void loadAd(AdRequest request) {
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.BLACK);
    setBackgroundColor(Color.YELLOW);
  }
}
