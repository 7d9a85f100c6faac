package oracle.adfdt.model.objects;

/**
 * A page of the application's pageDefinitionUsages: the id of a page definition and its path.
 */
public class PageDefinitionUsage extends BaseElementObject {
  public String getPath() {
    return getAttribute("path");
  }

  public void setPath(String sPath) {
    setAttribute("path", sPath);
  }

  public String getNameSpaceUrl() {
    return Application.APPLICATION_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "page";
  }
}
