/*
 * Models a list binding that keeps AttrNames and ListDisplayAttrNames as string arrays and
 * ListOperMode as an integer attribute.
 */
package oracle.adfdt.model.objects;

import java.util.Arrays;

/**
 * A list binding: the attributes it sets (AttrNames) and those it shows (ListDisplayAttrNames).
 */
public class CtrlList extends ControlBinding {
  public void addAttrName(String sAttrName) {
    String[] names = getStringArraytAttr("AttrNames");
    // The copy is one longer than the current array, so adding "Mgr" to {"Dept"} writes back
    // {"Dept", "Mgr"} as a whole new AttrNames value.
    String[] newNames = Arrays.copyOf(names, names.length + 1);
    newNames[names.length] = sAttrName;
    setAttrNames(newNames);
  }

  public void setAttrNames(String[] attrNames) {
    setStringArraytAttr("AttrNames", getNameSpaceUrl(), attrNames);
  }

  public void setListAttrNames(String[] attrNames) {
    setStringArraytAttr("ListDisplayAttrNames", getNameSpaceUrl(), attrNames);
  }

  public void setListOperMode(int iMode) {
    setIntAttribute("ListOperMode", iMode);
  }

  public String getXMLElementTag() {
    return "list";
  }
}
