// Stand-in bridge: jsoup's entry point (Jsoup), handing on to the real jsoup.
package b.a;

import org.jsoup.Jsoup;
import org.jsoup.nodes.e;

public final class a_2 {
  /** Parses html into a document. */
  public static e a(String html) {
    return new e(Jsoup.parse(html));
  }
}
