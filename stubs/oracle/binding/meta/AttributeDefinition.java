// Stand-in for the runtime's metadata interface (see README): an attribute of a structure.
package oracle.binding.meta;

public interface AttributeDefinition extends NamedDefinition {
}
