// Stand-in for the support library's DrawerLayout, which the served support-v4 r7 lacks: a small
// working layout. Its first child is the content; a child with layout_gravity start or left (or
// end or right) is a drawer, shown only while open, with the shadow drawn beside it.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
  private Drawable shadow;

  public DrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private int edge(int gravity) {
    return Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
        & Gravity.HORIZONTAL_GRAVITY_MASK;
  }

  private boolean isDrawer(View child) {
    int edge = edge(((LayoutParams) child.getLayoutParams()).gravity);
    return indexOfChild(child) > 0 && (edge == Gravity.LEFT || edge == Gravity.RIGHT);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    closeDrawers();
  }

  /** Sets the shadow drawn beside an open drawer. */
  public void setDrawerShadow(int shadowRes, int gravity) {
    // Gravity is ignored here, unlike the library's DrawerLayout, which shades only the drawer at
    // that edge.
    shadow = getContext().getDrawable(shadowRes);
  }

  /** Opens the drawer at that edge. */
  public void openDrawer(int gravity) {
    // An edge without a drawer does nothing here; the library's DrawerLayout throws.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (isDrawer(child) && edge(((LayoutParams) child.getLayoutParams()).gravity) == edge(gravity)) {
        child.setVisibility(VISIBLE);
      }
    }
  }

  /** Closes all drawers. */
  public void closeDrawers() {
    for (int i = 0; i < getChildCount(); i++) {
      if (isDrawer(getChildAt(i))) {
        getChildAt(i).setVisibility(GONE);
      }
    }
  }

  /** Whether that drawer is open. */
  public boolean isDrawerOpen(View drawer) {
    return drawer.getVisibility() == VISIBLE;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    for (int i = 0; shadow != null && i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (isDrawer(child) && isDrawerOpen(child)) {
        int width = shadow.getIntrinsicWidth();
        boolean left = edge(((LayoutParams) child.getLayoutParams()).gravity) == Gravity.LEFT;
        int x = left ? child.getRight() : child.getLeft() - width;
        shadow.setBounds(x, child.getTop(), x + width, child.getBottom());
        shadow.draw(canvas);
      }
    }
  }
}
