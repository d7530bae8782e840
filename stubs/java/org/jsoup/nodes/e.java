// Stand-in bridge: jsoup's Document, handing on to the real one.
package org.jsoup.nodes;

public class e {
  private final Document document;

  public e(Document document) {
    this.document = document;
  }

  /** The elements that match cssQuery. */
  public b.a.c.c a(String cssQuery) {
    return new b.a.c.c(document.select(cssQuery));
  }
}
