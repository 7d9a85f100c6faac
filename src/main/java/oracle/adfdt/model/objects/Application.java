/*
 * Models the application document with its pageMap, pageDefinitionUsages and dataControlUsages
 * groups. Each group is found through findOrCreateChild on every access, not held in a field.
 * Several DOM steps that must stay together, as in installDataControl, run as one named task under
 * the transaction manager.
 */
package oracle.adfdt.model.objects;

import oracle.adfdt.transaction.Task;

import org.w3c.dom.Element;

/**
 * The application file: its pageMap, pageDefinitionUsages and dataControlUsages.
 */
public class Application extends BaseElementObject {
  public static String APPLICATION_XML_NAMESPACE = "http://xmlns.oracle.com/adfm/application";

  /**
   * Adds a dc entry for the data control unless one has its id.
   */
  public void installDataControl(final DataControl dc) {
    Task task = new Task() {
        public void run() {
          Element usages = getDataControlUsages();
          // The id check makes a repeated install do nothing, so installing HRDC twice leaves one
          // dc entry.
          if (findChildWitId(usages, dc.getId()) == null) {
            Element elem = createElement(getNameSpaceUrl(), "dc");
            setAttribute(elem, "id", dc.getId());
            setAttribute(elem, "path", dc.getPath());
            usages.appendChild(elem);
          }
        }
    };
    getTransactionManager().runTaskUnderTransaction("installDataControl", task);
  }

  /**
   * The installed data control with the given id, or null.
   */
  public DataControl findDataControl(String sId) {
    Element elem = findChildWitId(getDataControlUsages(), sId);
    // Each call builds a new DataControl from the entry's id and path, so two lookups give
    // distinct objects with the same values.
    return (elem == null) ? null : new DataControl(sId, getElementAttribute(elem, "path"));
  }

  public PageMap getPageMap() {
    return wrapElement(new PageMap(), findOrCreateChild(getNameSpaceUrl(), "pageMap"));
  }

  public void addPageMapEntry(String sPath, String sUsageId) {
    getPageMap().addEntry(sPath, sUsageId);
  }

  public void removePageMapEntriesWithUsageId(String sUsageId) {
    PageMap map = getPageMap();
    Element entry;
    // The search runs again after each removal, so every entry with the usage id is removed, not
    // only the first.
    while ((entry = map.findChildWithAttribute("usageId", sUsageId)) != null) {
      map.removeChild(entry);
    }
  }

  public PageDefinitionUsage getPageDefinitionUsageWithPath(String sPath) {
    Element elem = findChildWithAttribute(getUsages(), "path", sPath);
    return (elem == null) ? null : wrapElement(new PageDefinitionUsage(), elem);
  }

  /**
   * A usage that is not yet added; see addPageDefinitionUsage.
   */
  public PageDefinitionUsage createPageDefinitionUsage() {
    PageDefinitionUsage usage = new PageDefinitionUsage();
    // The element belongs to this document but has no parent until addPageDefinitionUsage attaches
    // it under the usages group.
    return wrapElement(usage, createElement(getNameSpaceUrl(), usage.getXMLElementTag()));
  }

  public void addPageDefinitionUsage(PageDefinitionUsage usage) {
    usage.addToParent(getUsages());
  }

  public void removePageDefinitionUsage(PageDefinitionUsage usage) {
    usage.removeFromParent();
  }

  private Element getUsages() {
    return findOrCreateChild(getNameSpaceUrl(), "pageDefinitionUsages");
  }

  private Element getDataControlUsages() {
    return findOrCreateChild(getNameSpaceUrl(), "dataControlUsages");
  }

  public String getNameSpaceUrl() {
    return APPLICATION_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "Application";
  }
}
