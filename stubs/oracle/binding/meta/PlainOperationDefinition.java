// Stand-in (see README): a plain operation definition.
package oracle.binding.meta;

public class PlainOperationDefinition extends PlainNamedDefinition implements OperationDefinition {
  public PlainOperationDefinition(String sName) {
    super(sName);
  }
}
