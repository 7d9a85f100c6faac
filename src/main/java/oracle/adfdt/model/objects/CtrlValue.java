package oracle.adfdt.model.objects;

/**
 * A binding to attribute values of an iterator's current row.
 */
public class CtrlValue extends ControlBinding {
  public String getXMLElementTag() {
    return "attributeValues";
  }
}
