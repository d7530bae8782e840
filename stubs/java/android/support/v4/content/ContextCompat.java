// Stand-in for the support library's ContextCompat, which the served support-v4 r7 lacks.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
  /** The drawable with that resource id. */
  public static Drawable getDrawable(Context context, int id) {
    // Needs API 21 here, unlike the library's, which falls back on older versions.
    return context.getDrawable(id);
  }
}
