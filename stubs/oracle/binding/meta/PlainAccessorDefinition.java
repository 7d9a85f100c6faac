// Stand-in (see README): a plain accessor definition over a structure.
package oracle.binding.meta;

public class PlainAccessorDefinition extends PlainNamedDefinition implements AccessorDefinition {
  private final StructureDefinition mStructure;

  public PlainAccessorDefinition(String sName, StructureDefinition structure) {
    super(sName);
    mStructure = structure;
  }

  public StructureDefinition getStructure() {
    return mStructure;
  }
}
