/*
 * Declares a Validator whose element tag is ExpressionValidationBean.
 */
package oracle.adfdt.model.objects;

public class ExpressionValidator extends Validator {
  public String getXMLElementTag() {
    return "ExpressionValidationBean";
  }
}
