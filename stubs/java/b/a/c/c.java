// Stand-in bridge: jsoup's Elements, handing on to the real list.
package b.a.c;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.g;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class c implements Iterable<g> {
  private final Elements elements;

  public c(Elements elements) {
    this.elements = elements;
  }

  /** The first element. */
  public g c() {
    return new g(elements.first());
  }

  @Override
  public Iterator<g> iterator() {
    List<g> list = new ArrayList<>();
    for (Element element : elements) {
      list.add(new g(element));
    }
    return list.iterator();
  }
}
