/*
 * Checks reading and editing a DOM element through a model object. Each test gets a new document
 * whose root is a bindings element in the uimodel namespace, holding one attributeValues element
 * wrapped by a CtrlValue under a TransactionManager. The tests then call the wrapper's typed
 * attribute, child, namespace and dump methods and check the DOM they leave. Some checks read the
 * element straight through the DOM, so they show what the wrapper actually writes rather than what
 * it reads back.
 */
package oracle.adfdt.model.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.binding.DCBindingContainerDef;
import oracle.adfdt.transaction.TransactionManager;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reading and editing an element through a model object.
 */
class BaseElementObjectTest {
  /**
   * The namespace of the root and of most elements built here; a child in it needs no declaration
   * of its own.
   */
  static final String UI = "http://xmlns.oracle.com/adfm/uimodel";
  /**
   * A second namespace, so that a child's namespace differs from its parent's.
   */
  static final String OTHER = "urn:other";
  /**
   * The namespace of xmlns attributes; reading it with getAttributeNS shows whether an element
   * declares its own default namespace.
   */
  static final String XMLNS = "http://www.w3.org/2000/xmlns/";

  final TransactionManager txn = new TransactionManager();
  final Document doc;
  final CtrlValue obj = new CtrlValue();

  /**
   * JUnit Jupiter makes a new instance for each test method by default, so every test starts from
   * an empty element.
   */
  BaseElementObjectTest() throws Exception {
    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    doc.appendChild(doc.createElementNS(UI, "bindings"));
    Element elem = doc.createElementNS(UI, "attributeValues");
    doc.getDocumentElement().appendChild(elem);
    // Binds the wrapper to the element; every edit in the tests lands in this element or below it.
    obj.initializeFromElement(txn, elem);
  }

  @Test
  void aCallerWrapsAnElementAndEditsIt() throws Exception {
    // The test expects only the last dotted part back: "com.acme.Name" reads as "Name".
    obj.setId("com.acme.Name");
    obj.setAttribute("IterBinding", "EmpIter");
    obj.setStringArraytAttr("AttrNames", UI, new String[] { "a", "b" });
    Element child = obj.findOrCreateChild(UI, "Properties");

    assertEquals("Name", obj.getId());
    assertEquals("EmpIter", obj.getElement().getAttribute("IterBinding"));
    assertArrayEquals(new String[] { "a", "b" }, obj.getStringArraytAttr("AttrNames"));
    // findDirectChild returns the very element that findOrCreateChild made, not a copy.
    assertSame(child, obj.findDirectChild("Properties"));
  }

  @Test
  void typedAttributes() {
    // An empty value stored with setXMLAttribute reads as null through getAttribute but as ""
    // through getXMLAttribute.
    obj.setXMLAttribute("Empty", "");
    assertNull(obj.getAttribute("Empty"));
    assertEquals("", obj.getXMLAttribute("Empty"));
    // Setting "" or null through setAttribute leaves no attribute at all rather than an empty one.
    obj.setAttribute("Empty", "");
    assertFalse(obj.hasAttribute("Empty"));
    obj.setAttribute("A", "x");
    obj.setAttribute("A", null);
    assertFalse(obj.hasAttribute("A"));

    // A missing plain boolean reads false, while a missing "true" boolean reads true.
    obj.setBooleanAttribute("B", true);
    assertTrue(obj.getBooleanAttribute("B"));
    assertFalse(obj.getBooleanAttribute("Missing"));

    assertTrue(obj.getBooleanTrueAttribute("T"));
    // Only false is written; setting true removes the attribute, because the default already says
    // true.
    obj.setBooleanTrueAttribute("T", false);
    assertEquals("false", obj.getAttribute("T"));
    obj.setBooleanTrueAttribute("T", true);
    assertFalse(obj.hasAttribute("T"));

    obj.setIntAttribute("I", 42);
    // 1L << 40 is 1099511627776, above the int range, so this checks that the long round trip does
    // not truncate.
    obj.setLongAttribute("L", 1L << 40);
    assertEquals(42, obj.getIntAttribute("I"));
    assertEquals(1L << 40, obj.getLongAttribute("L"));
    // A missing attribute does not read as 0; parsing it throws NumberFormatException.
    assertThrows(NumberFormatException.class, () -> obj.getIntAttribute("Missing"));
  }

  @Test
  void invalidIdsAreRefused() {
    // Null, an id holding a semicolon, and an id ending in a dot are each refused with
    // PropertyVetoException.
    for (String sId : new String[] { null, "a;b", "pkg." }) {
      assertThrows(PropertyVetoException.class, () -> obj.setId(sId), String.valueOf(sId));
    }
    // A refused id leaves nothing set.
    assertNull(obj.getId());
  }

  @Test
  void itemListsAndCDataMaps() {
    // Empty strings in the array are dropped: {"a", ""} reads back as {"a"}.
    obj.setStringArraytAttr("AttrNames", UI, new String[] { "a", "" });
    assertArrayEquals(new String[] { "a" }, obj.getStringArraytAttr("AttrNames"));
    // An empty array removes the list element, yet reading it then gives an empty array, not null.
    obj.setStringArraytAttr("AttrNames", UI, new String[0]);
    assertNull(obj.findChild("AttrNames"));
    assertArrayEquals(new String[0], obj.getStringArraytAttr("AttrNames"));

    // The map round trips a value holding "<" and an empty value; null then clears the group.
    Map<String, String> values = new HashMap<String, String>();
    values.put("x", "a < b");
    values.put("y", "");
    obj.setNamedCDataAttrs("Exprs", "Expr", UI, values);
    assertEquals(values, obj.getNamedCDataAttrs("Exprs"));
    obj.setNamedCDataAttrs("Exprs", "Expr", UI, null);
    assertTrue(obj.getNamedCDataAttrs("Exprs").isEmpty());

    // A group element nested under another child, not a direct one, is also found and emptied by
    // the null map.
    Element deep = doc.createElementNS(UI, "Exprs");
    obj.findOrCreateChild(UI, "c").appendChild(deep);
    deep.appendChild(doc.createElementNS(UI, "Expr"));
    obj.setNamedCDataAttrs("Exprs", "Expr", UI, null);
    assertFalse(deep.hasChildNodes());
  }

  @Test
  void childrenAreFoundAddedAndRemoved() {
    Element a = obj.findOrCreateChild(UI, "item");
    obj.setAttribute(a, "id", "a");
    Element b = doc.createElementNS(UI, "item");
    b.setAttribute("id", "b");
    obj.appendChild(b);
    Element deep = doc.createElementNS(UI, "deep");
    a.appendChild(deep);

    // Finding by local name ignores the namespace, so the uimodel item is returned for the other
    // namespace and no new item is made.
    assertSame(a, obj.findOrCreateChild(OTHER, "item"));
    // findChild searches below direct children; findDirectChild looks at direct children only.
    assertSame(deep, obj.findChild("deep"));
    assertSame(deep, obj.findChild(UI, "deep"));
    assertNull(obj.findDirectChild("deep"));
    // The namespace-aware direct lookup does match the namespace, so the uimodel item is not found
    // under the other one.
    assertNull(obj.findDirectChild(OTHER, "item"));
    assertSame(b, obj.findChildWitId("b"));
    assertSame(b, obj.findChildWithAttribute("id", "b"));

    // Removes item a by its id attribute from the wrapped element.
    obj.removeChildWitId(obj.getElement(), "a");
    assertNull(obj.findChildWitId("a"));
    Element first = doc.createElementNS(UI, "first");
    // first goes ahead of b, which makes it the first child because a was removed.
    obj.insertBefore(first, b);
    assertSame(first, obj.getFirstChild());
    obj.removeChildNodes();
    assertFalse(obj.hasChildNodes());
  }

  @Test
  void namespacesAreDeclaredWhereTheyDiffer() {
    // A child in a different namespace gets an explicit xmlns declaration; one in the parent's
    // namespace gets none.
    Element foreign = doc.createElementNS(OTHER, "x");
    obj.appendChild(foreign);
    assertEquals(OTHER, foreign.getAttributeNS(XMLNS, "xmlns"));
    Element same = doc.createElementNS(UI, "y");
    obj.appendChild(same);
    assertFalse(same.hasAttributeNS(XMLNS, "xmlns"));

    // Appending a wrapper moves its element under this one and declares its namespace, as for a
    // bare element.
    GenericProperties props = new GenericProperties(OTHER);
    props.initializeFromElement(txn, doc.createElementNS(OTHER, "Properties"));
    obj.appendChild(props);
    assertSame(obj.getElement(), props.getElement().getParentNode());
    assertEquals(OTHER, props.getElement().getAttributeNS(XMLNS, "xmlns"));

    // The replacement takes this element's place under the root, and this element is left
    // detached.
    Element replacement = doc.createElementNS(OTHER, "z");
    obj.replaceFromParentWithNode(replacement);
    assertSame(doc.getDocumentElement(), replacement.getParentNode());
    assertNull(obj.getElement().getParentNode());
    assertEquals(OTHER, replacement.getAttributeNS(XMLNS, "xmlns"));

    // addToParent puts this element under the replacement; since the namespaces differ, it
    // declares its own uimodel namespace.
    obj.addToParent(replacement);
    assertSame(replacement, obj.getElement().getParentNode());
    assertEquals(UI, obj.getElement().getAttributeNS(XMLNS, "xmlns"));
  }

  @Test
  void onlyANonDefaultDefClassIsWritten() {
    // The class name is set before any element exists, yet the test expects it on the element once
    // initialized.
    ShuttleRegion region = new ShuttleRegion();
    region.setDefClassName("com.acme.MyDef");
    region.initializeFromElement(txn, doc.createElementNS(UI, "shuttleRegion"));
    assertEquals("com.acme.MyDef", region.getAttribute("DefClass"));

    // The default DCBindingContainerDef class is not written, but the getter still reports it.
    region.setDefClassName(DCBindingContainerDef.class.getName());
    assertFalse(region.hasAttribute("DefClass"));
    assertEquals(DCBindingContainerDef.class.getName(), region.getDefClassName());
  }

  @Test
  void theDumpIndentsElementsAndLeavesChildlessOnesOpen() {
    // Traced against the expected text: each element starts on a new line, children are indented
    // by one space, text stays inline, the childless d is left open with no closing tag, and the
    // closing tag of attributeValues stands on its own line.
    obj.setAttribute("id", "v");
    Element child = obj.findOrCreateChild(UI, "c");
    child.appendChild(doc.createTextNode("t"));
    obj.findOrCreateChild(UI, "d");

    assertEquals("\n<attributeValues id=\"v\">\n <c>t</c>\n\n <d>\n</attributeValues>\n",
                 obj.getElementAsBuffer().toString());
  }
}
