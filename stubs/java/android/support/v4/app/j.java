// Stand-in bridge: the support library's FragmentManager (support-v4 r7).
package android.support.v4.app;

public class j {
  private final FragmentManager manager;

  j(FragmentManager manager) {
    this.manager = manager;
  }

  /** The fragment with that id. */
  public Fragment a(int id) {
    return manager.findFragmentById(id);
  }

  /** A new transaction. */
  public m a() {
    return new m(manager.beginTransaction());
  }
}
