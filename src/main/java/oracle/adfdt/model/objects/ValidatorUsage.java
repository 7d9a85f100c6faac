/*
 * A validator whose element uses the plain ValidationBean tag.
 */
package oracle.adfdt.model.objects;

public class ValidatorUsage extends Validator {
  public String getXMLElementTag() {
    return "ValidationBean";
  }
}
