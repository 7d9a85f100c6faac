package oracle.adfdt.model.binding;

import java.util.HashMap;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlList;
import oracle.adfdt.model.objects.CtrlMethodAction;
import oracle.adfdt.model.objects.CtrlValue;
import oracle.adfdt.model.objects.SingleTableGraph;
import oracle.adfdt.model.objects.TreeTable;

/**
 * Maps the XML tag of a binding to its model class, for new bindings and for found ones.
 */
public class DefaultBindingFactory {
  public static final String TREE = "tree";
  public static final String TREE_TABLE = "treetable";
  public static final String GRAPH = "graph";
  public static final String LIST = "list";
  public static final String METHOD_ACTION = "methodAction";

  private static HashMap<String, Class> _bindingClasses = new HashMap<String, Class>();

  static {
    _bindingClasses.put(TREE, CtrlHier.class);
    _bindingClasses.put(TREE_TABLE, TreeTable.class);
    _bindingClasses.put(GRAPH, SingleTableGraph.class);
    _bindingClasses.put(LIST, CtrlList.class);
    _bindingClasses.put(METHOD_ACTION, CtrlMethodAction.class);
  }

  /**
   * A new model object, not yet wrapping an element, for the tag; any other tag gives a value
   * binding.
   */
  public static ControlBinding createControlBinding(String sTag) {
    Class bindingClass = _bindingClasses.getOrDefault(sTag, CtrlValue.class);
    try {
      return (ControlBinding)bindingClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
