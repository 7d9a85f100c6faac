package oracle.adfdt.model.objects;

/**
 * An entry of a page definition's executables, such as an iterator.
 */
public abstract class Executable extends BaseElementObject {
  /**
   * The page definition whose document holds this object.
   */
  public PageDefinition getBindingContainer() {
    return getDesigntimeContext().getPageDefintionService().findPageDefinition(getDocument());
  }
}
