package oracle.adfdt.model.binding;

import oracle.adfdt.model.objects.IteratorBinding;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;

/**
 * Creates the executables of a page definition.
 */
public class IteratorBuilder {
  private static final IteratorBuilder _instance = new IteratorBuilder();

  public static IteratorBuilder getInstance() {
    return _instance;
  }

  /**
   * Adds an iterator over the accessor of the context's data control under the executables.
   */
  public IteratorBinding build(CreateContext ctx, AccessorDefinition def) {
    IteratorBinding iterator = new IteratorBinding();
    ctx.getPageDefinition().addObject(iterator, "executables");
    iterator.setAttribute("Binds", def.getName());
    iterator.setAttribute("DataControl", ctx.getDataControl().getId());
    return iterator;
  }

  /**
   * Adds a variable for the operation's parameter to the page definition's variables.
   * @return the name of the variable: "getDoc_docId" for parameter docId of getDoc
   */
  public String createVariableForParameter(CreateContext ctx, OperationDefinition opDef,
                                           ParameterDefinition paramDef) {
    String sName = opDef.getName() + "_" + paramDef.getName();
    ctx.getPageDefinition().addVariable(sName);
    return sName;
  }
}
