/*
 * A validator whose element uses the RequiredValidationBean tag.
 */
package oracle.adfdt.model.objects;

public class RequiredValidator extends Validator {
  public String getXMLElementTag() {
    return "RequiredValidationBean";
  }
}
