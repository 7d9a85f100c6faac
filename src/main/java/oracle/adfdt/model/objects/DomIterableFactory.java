package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Iterables over DOM nodes.
 */
public class DomIterableFactory {
  /**
   * The direct child elements of the element, in order. The list is taken when called, so the
   * children may be removed while it is walked.
   */
  public static Iterable<Element> elementIterable(Element element) {
    List<Element> elements = new ArrayList<Element>();
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        elements.add((Element)node);
      }
    }
    return elements;
  }
}
