// Stand-in (see README): a plain operation return; it returns rows of a structure, so it is an
// accessor too.
package oracle.binding.meta;

public class PlainOperationReturnDefinition extends PlainAccessorDefinition
  implements OperationReturnDefinition {
  public PlainOperationReturnDefinition(String sName, StructureDefinition structure) {
    super(sName, structure);
  }

  public boolean isAccessor() {
    return true;
  }
}
