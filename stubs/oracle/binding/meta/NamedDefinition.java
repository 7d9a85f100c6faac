// Stand-in for the runtime's metadata interface (see README): a definition a data control hands in.
package oracle.binding.meta;

public interface NamedDefinition {
  String getName();
}
