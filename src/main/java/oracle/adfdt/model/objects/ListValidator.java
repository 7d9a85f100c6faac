/*
 * Declares a Validator whose element tag is ListValidationBean.
 */
package oracle.adfdt.model.objects;

public class ListValidator extends Validator {
  public String getXMLElementTag() {
    return "ListValidationBean";
  }
}
