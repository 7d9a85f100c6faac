package oracle.adfdt.model.objects;

/**
 * A binding that calls an operation (MethodName) of a data control (DataControl).
 */
public class CtrlMethodAction extends ControlBinding {
  public String getXMLElementTag() {
    return "methodAction";
  }
}
