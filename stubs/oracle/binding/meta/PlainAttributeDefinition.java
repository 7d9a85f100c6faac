// Stand-in (see README): a plain attribute definition.
package oracle.binding.meta;

public class PlainAttributeDefinition extends PlainNamedDefinition implements AttributeDefinition {
  public PlainAttributeDefinition(String sName) {
    super(sName);
  }
}
