package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;
import java.util.HashMap;

import oracle.adfdt.model.ModelDesignTimeContext;

/**
 * The state of a model object that is not kept in its element: its def class name and the
 * designtime context it belongs to.
 */
public abstract class BaseObject {
  private String mDefClassName;
  private ModelDesignTimeContext mDesigntimeContext;

  public abstract String getNameSpaceUrl();

  public abstract String getXMLElementTag();

  public String getDefClassName() {
    return mDefClassName;
  }

  public void setDefClassName(String sDefClass) {
    mDefClassName = sDefClass;
  }

  /**
   * The def class that is not written out; null when every def class is.
   */
  protected String getDefaultDefClassName() {
    return null;
  }

  /**
   * Takes the def class from the "DefClass" value, when it is a String.
   */
  public void init(HashMap initValues) {
    Object defClass = initValues.get("DefClass");
    if (defClass instanceof String) {
      mDefClassName = (String)defClass;
    }
  }

  protected void throwInvalidIdException(String sId) throws PropertyVetoException {
    throw new PropertyVetoException("Invalid id: " + sId, null);
  }

  public ModelDesignTimeContext getDesigntimeContext() {
    return mDesigntimeContext;
  }

  public void setDesigntimeContext(ModelDesignTimeContext ctx) {
    mDesigntimeContext = ctx;
  }

  /**
   * The title of the object's custom dialog; null for an object that has none.
   */
  public String getCustomDialogTitle() {
    return null;
  }
}
