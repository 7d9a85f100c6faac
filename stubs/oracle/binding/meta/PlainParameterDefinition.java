// Stand-in (see README): a plain parameter of an operation.
package oracle.binding.meta;

public class PlainParameterDefinition extends PlainNamedDefinition implements ParameterDefinition {
  private final OperationDefinition mOperation;

  public PlainParameterDefinition(String sName, OperationDefinition operation) {
    super(sName);
    mOperation = operation;
  }

  public NamedDefinition getDefinitionParent() {
    return mOperation;
  }
}
