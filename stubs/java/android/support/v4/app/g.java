// Stand-in bridge: the support library's Fragment (support-v4 r7). Each lifecycle call reaches the
// overridable method of the shortened name, whose super call reaches r7's own.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    return a(inflater, container, state);
  }

  /** onCreateView. */
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    a(savedInstanceState);
  }

  /** onCreate. */
  public void a(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    d(savedInstanceState);
  }

  /** onActivityCreated. */
  public void d(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    a(menu, inflater);
  }

  /** onCreateOptionsMenu. */
  public void a(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  /** Sets whether this fragment has an options menu. */
  public void d(boolean hasMenu) {
    setHasOptionsMenu(hasMenu);
  }

  /** The activity. */
  public FragmentActivity g() {
    return getActivity();
  }

  /** Whether the fragment is added. */
  public boolean k() {
    return isAdded();
  }

  /** Whether the fragment is hidden. */
  public boolean m() {
    return isHidden();
  }
}
