package oracle.adfdt.model.objects;

/**
 * An entry of a page definition's bindings.
 */
public abstract class ControlBinding extends BaseElementObject {
  public static String CONTROL_BINDING_XML_NAMESPACE = "http://xmlns.oracle.com/adfm/uimodel";

  /**
   * Kept in memory only: true for a binding that BindingBuilder has just created.
   */
  private boolean mNewInstance = false;

  public String getNameSpaceUrl() {
    return CONTROL_BINDING_XML_NAMESPACE;
  }

  /**
   * The page definition whose document holds this binding.
   */
  public PageDefinition getBindingContainer() {
    return getDesigntimeContext().getPageDefintionService().findPageDefinition(getDocument());
  }

  public void setIterBindingName(String sIterBinding) {
    setAttribute("IterBinding", sIterBinding);
  }

  public boolean requiresIterator() {
    return false;
  }

  public boolean isNewInstance() {
    return mNewInstance;
  }

  public void setNewInstance(boolean bNew) {
    mNewInstance = bNew;
  }
}
