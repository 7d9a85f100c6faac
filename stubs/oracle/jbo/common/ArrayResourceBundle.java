// Stand-in for the runtime's class of the same name (see README): a resource bundle whose
// strings are addressed by position. The key of an entry is its index as a string.
package oracle.jbo.common;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class ArrayResourceBundle extends ResourceBundle {
  protected abstract Object[] getContents();

  protected Object handleGetObject(String sKey) {
    Object[] contents = getContents();
    try {
      int index = Integer.parseInt(sKey);
      return (index >= 0 && index < contents.length) ? contents[index] : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    Vector<String> keys = new Vector<String>();
    for (int i = 0; i < getContents().length; i++) {
      keys.add(Integer.toString(i));
    }
    if (parent != null) {
      keys.addAll(Collections.list(parent.getKeys()));
    }
    return keys.elements();
  }
}
