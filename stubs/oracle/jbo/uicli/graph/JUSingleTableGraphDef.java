// Stand-in for the runtime's graph binding definition (see README); only its name and type are used.
package oracle.jbo.uicli.graph;

import oracle.adf.model.binding.DCDefBase;

public class JUSingleTableGraphDef extends DCDefBase {
}
