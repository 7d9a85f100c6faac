// Stand-in (see README): the plain implementation of the metadata interfaces that a data control
// would hand in, for the tests and the example.
package oracle.binding.meta;

public class PlainNamedDefinition implements NamedDefinition {
  private final String mName;

  public PlainNamedDefinition(String sName) {
    mName = sName;
  }

  public String getName() {
    return mName;
  }
}
