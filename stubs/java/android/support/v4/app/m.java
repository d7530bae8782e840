// Stand-in bridge: the support library's FragmentTransaction (support-v4 r7).
package android.support.v4.app;

public class m {
  private final FragmentTransaction transaction;

  m(FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  /** Adds fragment to the container with that id. */
  public m a(int containerViewId, g fragment) {
    transaction.add(containerViewId, fragment);
    return this;
  }

  /** Hides fragment. */
  public m b(g fragment) {
    transaction.hide(fragment);
    return this;
  }

  /** Shows fragment. */
  public m c(g fragment) {
    transaction.show(fragment);
    return this;
  }

  /** Commits the transaction. */
  public int a() {
    return transaction.commit();
  }
}
