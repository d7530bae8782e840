// Stand-in bridge: jsoup's Element, handing on to the real one.
package org.jsoup.nodes;

public class g {
  private final Element element;

  public g(Element element) {
    this.element = element;
  }

  /** The child elements. */
  public b.a.c.c r() {
    return new b.a.c.c(element.children());
  }

  /** The child elements. */
  public b.a.c.c n() {
    return r();
  }

  /** Whether the element has that class. */
  public boolean c(String className) {
    return element.hasClass(className);
  }

  /** The element's text. */
  public String s() {
    return element.text();
  }

  /** The element's inner HTML. */
  public String w() {
    return element.html();
  }

  /** The value of that attribute, or "". */
  public String e(String attributeKey) {
    return element.attr(attributeKey);
  }
}
