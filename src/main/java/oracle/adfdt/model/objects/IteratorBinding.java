package oracle.adfdt.model.objects;

/**
 * An iterator over the rows of an accessor (Binds) of a data control (DataControl).
 */
public class IteratorBinding extends Executable {
  /**
   * The data control that the DataControl attribute names, as the application installed it.
   */
  public DataControl getDataControl() {
    return getDesigntimeContext().getApplication().findDataControl(getAttribute("DataControl"));
  }

  public String getNameSpaceUrl() {
    return ControlBinding.CONTROL_BINDING_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "iterator";
  }
}
