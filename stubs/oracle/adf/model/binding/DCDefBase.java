// Stand-in for the runtime's binding definition class (see README); only its name and type are used.
package oracle.adf.model.binding;

public class DCDefBase {
}
