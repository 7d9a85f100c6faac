/*
 * Looks up design-time messages by number, in one bundle loaded when the class initializes.
 */
package oracle.adfdt.model.resource;

import java.util.ResourceBundle;

/**
 * The design-time messages, by index, from AdfDtResMessages.properties.
 */
public class AdfDtRes {
  private static final ResourceBundle _bundle =
    ResourceBundle.getBundle("oracle.adfdt.model.resource.AdfDtResMessages");

  /**
   * The index becomes its decimal key, so 63 reads key "63"; a missing key throws
   * MissingResourceException.
   */
  public static String getString(int index) {
    return _bundle.getString(Integer.toString(index));
  }
}
