// Stand-in for the runtime's metadata interface (see README): an operation of a data control.
package oracle.binding.meta;

public interface OperationDefinition extends NamedDefinition {
}
