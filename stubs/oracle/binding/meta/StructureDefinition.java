// Stand-in for the runtime's metadata interface (see README): a structure and its attributes.
package oracle.binding.meta;

import java.util.Collection;

public interface StructureDefinition extends NamedDefinition {
  String getFullName();

  Collection<AttributeDefinition> getAttributeDefinitions();
}
