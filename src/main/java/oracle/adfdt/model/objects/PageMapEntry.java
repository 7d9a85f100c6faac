package oracle.adfdt.model.objects;

/**
 * A page of the application's pageMap: a path and the id of the page definition usage it maps to.
 */
public class PageMapEntry extends BaseElementObject {
  public String getPath() {
    return getAttribute("path");
  }

  public String getPageDefinitionId() {
    return getAttribute("usageId");
  }

  public String getNameSpaceUrl() {
    return Application.APPLICATION_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "page";
  }
}
