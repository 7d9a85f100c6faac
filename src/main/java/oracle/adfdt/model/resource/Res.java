/*
 * Looks up model messages by number: the decimal index is the key, and a missing key throws
 * MissingResourceException.
 */
package oracle.adfdt.model.resource;

import java.util.ResourceBundle;

/**
 * The model's messages, by index, from ResMessages.properties.
 */
public class Res {
  private static final ResourceBundle _bundle =
    ResourceBundle.getBundle("oracle.adfdt.model.resource.ResMessages");

  public static String getString(int index) {
    return _bundle.getString(Integer.toString(index));
  }
}
