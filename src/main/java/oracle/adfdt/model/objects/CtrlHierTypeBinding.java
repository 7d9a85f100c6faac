package oracle.adfdt.model.objects;

/**
 * A nodeDefinition of a tree binding: the structure of its rows and the attributes it shows.
 */
public class CtrlHierTypeBinding extends ControlBinding {
  public void setViewDefName(String sDefName) {
    setAttribute("DefName", sDefName);
  }

  public void setTypebindingName(String sName) {
    setAttribute("Name", sName);
  }

  /**
   * Replaces the AttrNames items; null or empty removes them.
   */
  public void removeAndAddAttrNames(String[] attrNames) {
    setStringArraytAttr("AttrNames", getNameSpaceUrl(), attrNames);
  }

  public String getXMLElementTag() {
    return "nodeDefinition";
  }
}
