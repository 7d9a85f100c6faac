// Stand-in for the runtime's metadata interface (see README): what an operation returns.
package oracle.binding.meta;

public interface OperationReturnDefinition extends NamedDefinition {
  boolean isAccessor();
}
