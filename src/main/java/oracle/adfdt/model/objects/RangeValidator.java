/*
 * A validator whose element uses the RangeValidationBean tag.
 */
package oracle.adfdt.model.objects;

public class RangeValidator extends Validator {
  public String getXMLElementTag() {
    return "RangeValidationBean";
  }
}
