/*
 * Declares a Validator whose element tag is CompareValidationBean.
 */
package oracle.adfdt.model.objects;

public class CompareValidator extends Validator {
  public String getXMLElementTag() {
    return "CompareValidationBean";
  }
}
