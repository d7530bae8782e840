// Stand-in for the design library's TabLayout, which no served package has: a small working row
// of tabs, one per page of a ViewPager, titled by its adapter; tapping a tab shows its page, and
// the current page's tab is marked.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Makes one tab per page of pager and keeps them in step with it. */
  public void setupWithViewPager(final ViewPager pager) {
    removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      final int position = i;
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setGravity(Gravity.CENTER);
      tab.setPadding(0, 24, 0, 24);
      tab.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          pager.setCurrentItem(position);
        }
      });
      addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
    // This replaces any listener set earlier by setOnPageChangeListener, unlike the library's
    // TabLayout, which adds its listener.
    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mark(position);
      }
    });
    mark(pager.getCurrentItem());
  }

  private void mark(int current) {
    for (int i = 0; i < getChildCount(); i++) {
      TextView tab = (TextView) getChildAt(i);
      tab.setSelected(i == current);
      tab.setTextColor(i == current ? Color.WHITE : Color.DKGRAY);
      tab.setBackgroundColor(i == current ? 0xFF1565C0 : 0xFFE0E0E0);
    }
  }
}
