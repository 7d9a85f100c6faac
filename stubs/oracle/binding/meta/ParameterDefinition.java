// Stand-in for the runtime's metadata interface (see README): a parameter of an operation.
package oracle.binding.meta;

public interface ParameterDefinition extends NamedDefinition {
  /** The operation that owns the parameter. */
  NamedDefinition getDefinitionParent();
}
