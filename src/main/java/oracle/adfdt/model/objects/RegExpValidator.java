/*
 * A validator whose element uses the RegExpValidationBean tag.
 */
package oracle.adfdt.model.objects;

public class RegExpValidator extends Validator {
  public String getXMLElementTag() {
    return "RegExpValidationBean";
  }
}
