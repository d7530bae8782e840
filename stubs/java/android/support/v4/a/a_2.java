// Stand-in bridge: the support library's ContextCompat.
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
  /** The drawable with that resource id. */
  public static Drawable a(Context context, int id) {
    return context.getDrawable(id);
  }
}
