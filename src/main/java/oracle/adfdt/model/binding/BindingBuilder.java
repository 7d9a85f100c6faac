package oracle.adfdt.model.binding;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

/**
 * Creates the bindings of a page definition.
 */
public class BindingBuilder {
  /**
   * Adds a new binding of the context's kind under the page definition's bindings; it is marked
   * new until a wrapper of its element is made again.
   */
  public static ControlBinding createBinding(CreateContext ctx) {
    ControlBinding binding = DefaultBindingFactory.createControlBinding(ctx.getBindingType());
    ctx.getPageDefinition().addObject(binding, "bindings");
    binding.setNewInstance(true);
    return binding;
  }

  /**
   * Ties the binding to the iterator, when there is one, and to the definition: a method action
   * records the operation and the context's data control. Attribute names, when given, are
   * written as the binding's AttrNames.
   */
  public static ControlBinding initializeBinding(CreateContext ctx, ControlBinding binding,
                                                 NamedDefinition def, IteratorBinding iter,
                                                 String[] attrNames) {
    if (iter != null) {
      binding.setIterBindingName(iter.getId());
    }
    if (def instanceof OperationDefinition) {
      binding.setAttribute("MethodName", def.getName());
      binding.setAttribute("DataControl", ctx.getDataControl().getId());
    }
    if (attrNames != null) {
      binding.setStringArraytAttr("AttrNames", binding.getNameSpaceUrl(), attrNames);
    }
    return binding;
  }
}
