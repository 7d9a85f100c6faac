package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;

import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.transaction.Task;

import org.w3c.dom.Element;

/**
 * A page definition: its executables (iterators, variables) and its bindings.
 */
public class PageDefinition extends BaseElementObject {
  /**
   * The full name is the Package attribute and the id: "com.acme.EmpResources" is id
   * "EmpResources" in package "com.acme".
   */
  public String getFullName() {
    String sPackage = getAttribute("Package");
    return (sPackage == null) ? getId() : sPackage + "." + getId();
  }

  public void setFullName(String sFullName) throws PropertyVetoException {
    setId(sFullName);
    int index = sFullName.lastIndexOf('.');
    setAttribute("Package", (index > 0) ? sFullName.substring(0, index) : null);
  }

  /**
   * Marks the page definition as a REST resource definition.
   */
  public void setRESTUsageMode(boolean bREST) {
    setBooleanAttribute("RESTUsageMode", bREST);
  }

  public IteratorBinding findIteratorBinding(String sId) {
    Element elem = findEntry("executables", sId);
    return (elem == null) ? null : wrapElement(new IteratorBinding(), elem);
  }

  /**
   * The binding with the id, wrapped in the model class of its tag.
   */
  public ControlBinding findControlBinding(String sId) {
    Element elem = findEntry("bindings", sId);
    if (elem == null) {
      return null;
    }
    return wrapElement(DefaultBindingFactory.createControlBinding(elem.getLocalName()), elem);
  }

  public void removeControlBinding(ControlBinding binding) {
    binding.removeFromParent();
  }

  /**
   * Gives the object a new element of this document and adds it last under the group,
   * "executables" or "bindings".
   */
  public void addObject(BaseElementObject object, String sGroup) {
    wrapElement(object, createElement(object.getNameSpaceUrl(), object.getXMLElementTag()));
    object.addToParent(findOrCreateChild(getNameSpaceUrl(), sGroup));
  }

  /**
   * Adds a variable of the name to the variables of the executables, unless it is there.
   */
  public void addVariable(final String sName) {
    Task task = new Task() {
        public void run() {
          Element executables = findOrCreateChild(getNameSpaceUrl(), "executables");
          Element variables = findChildWitId(executables, "variables");
          if (variables == null) {
            variables = createElement(getNameSpaceUrl(), "variableIterator");
            setAttribute(variables, "id", "variables");
            executables.appendChild(variables);
          }
          if (findChildWithAttribute(variables, "Name", sName) == null) {
            Element variable = createElement(getNameSpaceUrl(), "variable");
            setAttribute(variable, "Name", sName);
            variables.appendChild(variable);
          }
        }
    };
    getTransactionManager().runTaskUnderTransaction("addVariable", task);
  }

  private Element findEntry(String sGroup, String sId) {
    Element group = findDirectChild(sGroup);
    return (group == null) ? null : findChildWitId(group, sId);
  }

  public String getNameSpaceUrl() {
    return ControlBinding.CONTROL_BINDING_XML_NAMESPACE;
  }

  public String getXMLElementTag() {
    return "pageDefinition";
  }
}
