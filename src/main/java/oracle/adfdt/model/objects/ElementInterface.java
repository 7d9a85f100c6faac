/*
 * Declares what a model object backed by a DOM element offers: binding it to an element and a
 * transaction manager, placing it in and taking it out of a tree, reading and writing typed
 * attributes, finding and removing children by tag, id or attribute, and storing string arrays and
 * named maps. The shown model classes reach their XML only through these methods.
 */
package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A model object that keeps its state in an XML element; BaseElementObject implements it.
 */
public interface ElementInterface {
  /**
   * ModelDesignTimeContext.createDocument calls this with its manager and the new root before
   * setDesigntimeContext and before any group is looked up.
   */
  void initializeFromElement(TransactionManager manager, Element element);
  void clearElement();
  void copyToElement(Element elem);
  StringBuffer getElementAsBuffer();
  void dumpElementStructure();
  TransactionManager getTransactionManager();
  void setTransactionManager(TransactionManager manager);
  String getNameSpaceUrl();
  Document getDocument();
  Element getElement();
  Node appendChild(Node newChild) throws DOMException;
  /**
   * Application.addPageDefinitionUsage passes the usages group here to attach an element made by
   * createPageDefinitionUsage, and PageDefinition.addObject passes a group the same way.
   */
  Node addToParent(Node parent);
  Node addToParentAsFirstChild(Node parent);
  boolean isNull();
  Node removeFromParent(Node parent);
  NodeList getElementsByTagName(String sName);
  NodeList getElementsByTagName(String sNameSpace, String sName);
  NodeList getChildNodes();
  void removeAttribute(String sName);
  boolean hasChildNodes();
  Node getFirstChild();
  void insertBefore(Node newChild, Node refChild);
  void insertBefore(BaseElementObject refObject, BaseElementObject newObject);
  void removeChildNodes();
  Document getOwnerDocument();
  NodeList getElementsByTagNameNS(String sNameSpace, String sName);
  void removeChild(Node child);
  Node appendChildBefore(ElementInterface newChild, Element before) throws DOMException;
  Node appendChild(ElementInterface newChild) throws DOMException;
  String getId();
  void setId(String text) throws PropertyVetoException;
  /**
   * Application.removePageDefinitionUsage and PageDefinition.removeControlBinding detach an object
   * through this form.
   */
  void removeFromParent();
  void saveNameSpace();
  String getAttribute(String sName);
  String getElementAttribute(Element element, String sName);
  void setAttribute(String sName, String sValue);
  void setAttribute(Element element, String sName, String sValue);
  String getXMLAttribute(String sName);
  void setXMLAttribute(String sName, String sValue);
  void setBooleanAttribute(String sName, boolean bValue);
  boolean getBooleanAttribute(String sName);
  void setBooleanTrueAttribute(String sName, boolean bValue);
  boolean getBooleanTrueAttribute(String sName);
  void setIntAttribute(String sName, int iValue);
  void setLongAttribute(String sName, long iValue);
  boolean hasAttribute(String sName);
  int getIntAttribute(String sName);
  long getLongAttribute(String sName);
  void removeChildWitAttribute(Element parent, String sName, String sValue);
  void removeChildWitId(Element parent, String sId);
  /**
   * Application calls this on its PageMap in a loop that ends only when it returns null, so each
   * match must be gone once removeChild returns.
   */
  Element findChildWithAttribute(String sName, String sValue);
  Element findChildWithAttribute(Element parent, String sName, String sValue);
  Element findChildWitId(Element parent, String sId);
  Element findChildWitId(String sId);
  void removeChildNodes(Element elem);
  /**
   * Application and PageDefinition reach each of their groups through this, with their own
   * namespace, on every access.
   */
  Element findOrCreateChild(String sNameSpace, String sTagName);
  Element findChild(String sNameSpace, String sTagName);
  Element findChild(String sTagName);
  Element findDirectChild(String sTagName);
  Element findDirectChild(String sNameSpace, String sTagName);
  /**
   * CtrlList and CtrlHierTypeBinding store AttrNames and ListDisplayAttrNames through this,
   * passing their own namespace.
   */
  void setStringArraytAttr(String attrName, String nameSpaceURI, String[] valueList);
  /**
   * CtrlList.addAttrName reads the current AttrNames here and writes back a copy one item longer.
   */
  String[] getStringArraytAttr(String attrName);
  void setNamedCDataAttrs(String attrName, String elemName, String nameSpaceURI, Map values);
  HashMap getNamedCDataAttrs(String attrName);
  ArrayList getSimilarChildrenList(String childName);
  void replaceFromParentWithNode(Node newChild);
  boolean hasSecurityDialog();
  Icon getSecurityDialogIcon();
  String getSecurityDialogToolTipText();
  String quoteString(String id);
  String unquoteString(String res);
  boolean isNodeType(Node node, int type);
  boolean isElement(Node node);
  boolean isText(Node node);
  void printNode(StringBuffer buffer, Node node, int nLevel);
  Node removeFromGivenParent(Node parent, Node child);
}
