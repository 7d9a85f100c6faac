// Stand-in for the runtime's binding container definition (see README); only its name is used.
package oracle.adf.model.binding;

public class DCBindingContainerDef extends DCDefBase {
}
