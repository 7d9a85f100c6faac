package oracle.adfdt.model.objects;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The application's pageMap: a PageMapEntry for each path.
 */
public class PageMap extends BaseElementObject {
  public ArrayList<PageMapEntry> getEntries() {
    ArrayList<PageMapEntry> entries = new ArrayList<PageMapEntry>();
    for (Object elem : getSimilarChildrenList("page")) {
      entries.add(wrapElement(new PageMapEntry(), (Element)elem));
    }
    return entries;
  }

  /**
   * Maps the path to the usage id, in the entry that has the path or in a new one.
   */
  public void addEntry(String sPath, String sUsageId) {
    Element entry = findChildWithAttribute("path", sPath);
    if (entry == null) {
      entry = createElement(getNameSpaceUrl(), "page");
      setAttribute(entry, "path", sPath);
      appendChild(entry);
    }
    setAttribute(entry, "usageId", sUsageId);
  }

  public void removeEntry(String sPath) {
    removeChildWitAttribute(getElement(), "path", sPath);
  }

  public String getNameSpaceUrl() {
    return Application.APPLICATION_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "pageMap";
  }
}
