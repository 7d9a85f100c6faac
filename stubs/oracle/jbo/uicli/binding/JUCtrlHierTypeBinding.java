// Stand-in for the runtime's tree node binding (see README); only its constant is used.
package oracle.jbo.uicli.binding;

public class JUCtrlHierTypeBinding {
  /** The discriminator name of a node told apart by the accessor that reaches it. */
  public static final String PNAME_DiscrAccessorName = "AccessorName";
}
