/*
 * Declares a Validator whose element tag is LengthValidationBean.
 */
package oracle.adfdt.model.objects;

public class LengthValidator extends Validator {
  public String getXMLElementTag() {
    return "LengthValidationBean";
  }
}
