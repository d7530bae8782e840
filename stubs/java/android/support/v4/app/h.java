// Stand-in bridge: the support library's FragmentActivity (support-v4 r7).
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class h extends FragmentActivity {
  /** The fragment manager. */
  public j f() {
    return new j(getSupportFragmentManager());
  }

  /**
   * r7 predates this form of the call, so the platform would build a {@code <fragment>} tag
   * itself; it goes to r7's own instead.
   */
  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    if ("fragment".equals(name)) {
      return onCreateView(name, context, attrs);
    }
    return super.onCreateView(parent, name, context, attrs);
  }
}
