package oracle.adfdt.model.objects;

/**
 * A tree binding: one nodeDefinition child (a CtrlHierTypeBinding) for each kind of node.
 */
public class CtrlHier extends ControlBinding {
  /**
   * Kept in memory only: the prefix of the control this binding serves.
   */
  private String mControlPrefix;

  public void setControlPrefix(String sPrefix) {
    mControlPrefix = sPrefix;
  }

  public String getControlClassName() {
    return getAttribute("ControlClass");
  }

  public void setControlClassName(String sClassName) {
    setAttribute("ControlClass", sClassName);
  }

  public boolean requiresIterator() {
    return true;
  }

  public String getXMLElementTag() {
    return "tree";
  }
}
