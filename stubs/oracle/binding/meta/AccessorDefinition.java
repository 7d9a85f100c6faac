// Stand-in for the runtime's metadata interface (see README): an accessor over a structure.
package oracle.binding.meta;

public interface AccessorDefinition extends NamedDefinition {
  StructureDefinition getStructure();
}
