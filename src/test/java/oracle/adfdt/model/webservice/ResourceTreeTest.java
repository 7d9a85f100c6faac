/*
 * Checks editing the tree binding and the page definition of a resource. Each test starts from the
 * resource definition that findOrCreateResourceDef builds for the Emp structure and its tree
 * binding. The tests then add and remove node definitions, accessors and their items, links with
 * connection ids, row finder keys, method actions and a comment before the page definition. A
 * second structure, Doc, serves as the child node type.
 */
package oracle.adfdt.model.webservice;

import static org.junit.jupiter.api.Assertions.*;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.PlainAccessorDefinition;
import oracle.binding.meta.PlainOperationDefinition;
import oracle.binding.meta.PlainStructureDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Editing the tree binding and the page definition of a resource.
 */
class ResourceTreeTest {
  /**
   * The page definition name derived from com.acme.Emp: the package, then the structure's short
   * name with "Resources".
   */
  static final String RES = "com.acme.EmpResources";

  final ModelDesignTimeContext ctx = new ModelDesignTimeContext();
  final PlainAccessorDefinition emp =
    new PlainAccessorDefinition("Emp", new PlainStructureDefinition("com.acme.Emp", "Id", "Name"));
  final PlainAccessorDefinition docs =
    new PlainAccessorDefinition("Docs", new PlainStructureDefinition("com.acme.Doc", "Path"));
  final PageDefinition pageDef = ResourceDefinitionManager.findOrCreateResourceDef(
    ctx, new DataControl("HRDC", "com.acme.HRDC"), emp, "com.acme.Emp", "Emp");
  final CtrlHier tree =
    (CtrlHier)ResourceDefinitionManager.findControlBinding(ctx, RES, "Emp");

  static String xml(Node node) {
    return ResourceDefinitionTest.xml((Element)node);
  }

  /**
   * The node definition made together with the resource, found by its type name.
   */
  CtrlHierTypeBinding empNode() {
    return ResourceDefinitionManager.findNodeDefinition(tree, "com.acme.Emp");
  }

  @Test
  void nodeDefinitionsAreAddedOnceBeforePropertiesAndRemoved() {
    // The link gives the tree a Properties child before node definitions are added.
    ResourceDefinitionManager.setRefURL(tree, null, "Res");
    CtrlHierTypeBinding doc = ResourceDefinitionManager.findOrCreateNodeDefinition(
      ctx, docs, "com.acme.Emp", "Emp", null);
    ResourceDefinitionManager.findOrCreateNodeDefinition(ctx, docs, "com.acme.Emp", "Emp", null);

    assertEquals("com.acme.Doc", doc.getAttribute("DefName"));
    // Three children: the Emp node definition, one Doc node definition despite two calls, and
    // Properties, which stays last, so new node definitions go before it.
    assertEquals(3, tree.getChildNodes().getLength());
    assertEquals("Properties", tree.getElement().getLastChild().getNodeName());

    // Sets the Doc node's attribute names through the path arguments; the direct form with null
    // removes the list.
    ResourceDefinitionManager.setAttributeList(ctx, docs, new String[] { "Path" }, "com.acme.Emp", "Emp");
    assertArrayEquals(new String[] { "Path" }, doc.getStringArraytAttr("AttrNames"));
    ResourceDefinitionManager.setAttributeList(doc, null);
    assertNull(doc.findChild("AttrNames"));

    ResourceDefinitionManager.removeNodeDefinition(ctx, docs, "com.acme.Emp", "Emp");
    assertNull(ResourceDefinitionManager.findNodeDefinition(tree, "com.acme.Doc"));
    ResourceDefinitionManager.removeNodeDefinition(tree, "com.acme.Emp");
    // Only Properties is left once both node definitions are removed.
    assertEquals(1, tree.getChildNodes().getLength());
  }

  @Test
  void findNodeDefinitionPrefersTheDiscriminatorValue() {
    // Adds a second Emp node definition with discriminator value Boss.
    ResourceDefinitionManager.findOrCreateAccessor(tree, "com.acme.Emp", "com.acme.Emp", "Boss", null);

    // The matching discriminator wins; for an unknown value the lookup falls back to a node
    // without one, while the strict lookup gives null.
    assertEquals("Boss", ResourceDefinitionManager
                 .findNodeDefinition(tree, "com.acme.Emp", "Boss").getAttribute("DiscrValue"));
    assertNull(ResourceDefinitionManager
               .findNodeDefinition(tree, "com.acme.Emp", "Other").getAttribute("DiscrValue"));
    assertNull(ResourceDefinitionManager
               .findNodeDefinitionWithDiscrValue(tree, "com.acme.Emp", "Other"));
  }

  @Test
  void accessorsAddAnItemOnceAndADiscriminatedNode() {
    // A plain Doc node definition exists before the accessor is added.
    ResourceDefinitionManager.findOrCreateNodeDefinition(ctx, docs, "com.acme.Emp", "Emp", null);
    CtrlHierTypeBinding node = ResourceDefinitionManager.findOrCreateAccessor(
      ctx, "com.acme.Emp", "com.acme.Emp", "Emp", "com.acme.Doc", "Docs", null);
    CtrlHierTypeBinding again = ResourceDefinitionManager.findOrCreateAccessor(
      tree, "com.acme.Emp", "com.acme.Doc", "Docs", null);

    // The second call, by tree, returns the same node rather than making another.
    assertSame(node.getElement(), again.getElement());
    assertEquals("<Accessors><Item Value=\"Docs\"/></Accessors>",
                 xml(empNode().findChild("Accessors")).replaceAll(" xmlns=\"[^\"]*\"", ""));
    // Since a plain Doc node existed, the accessor's node is a second one, told apart by DiscrName
    // AccessorName and DiscrValue Docs.
    assertEquals("Docs", node.getAttribute("DiscrValue"));
    assertEquals("AccessorName", node.getAttribute("DiscrName"));
    CtrlHierTypeBinding first = ResourceDefinitionManager.findNodeDefinition(tree, "com.acme.Doc");
    // The plain Doc node's discriminator value reads as an empty string.
    assertEquals("", first.getXMLAttribute("DiscrValue"));
    assertNotNull(ResourceDefinitionManager.getAccessorItem(empNode(), "Docs"));
    // A parent type with no node definition gives null.
    assertNull(ResourceDefinitionManager.findOrCreateAccessor(tree, "com.acme.X", "com.acme.Doc", "Docs", null));

    // Removing the last item also removes the empty Accessors element, but a Doc node definition
    // remains.
    assertTrue(ResourceDefinitionManager.removeAccessor(
      ctx, "com.acme.Emp", "com.acme.Emp", "Emp", "com.acme.Doc", "Docs"));
    assertNull(ResourceDefinitionManager.getAccessorItem(empNode(), "Docs"));
    assertNull(empNode().findChild("Accessors"));
    assertNotNull(ResourceDefinitionManager.findNodeDefinition(tree, "com.acme.Doc"));
  }

  @Test
  void removeAccessorAndNodeDefinitionRemovesAPlainNodeToo() {
    ResourceDefinitionManager.findOrCreateAccessor(tree, "com.acme.Emp", "com.acme.Doc", "Docs", null);
    // With no plain Doc node added first, this call removes both the item and the Doc node
    // definition.
    ResourceDefinitionManager.removeAccessorAndNodeDefinition(
      ctx, "com.acme.Emp", "com.acme.Emp", "Emp", "com.acme.Doc", "Docs");

    assertNull(ResourceDefinitionManager.getAccessorItem(empNode(), "Docs"));
    assertNull(ResourceDefinitionManager.findNodeDefinition(tree, "com.acme.Doc"));
  }

  @Test
  void linksAreSetReadReplacedAndRemoved() {
    CtrlHierTypeBinding node = empNode();
    // With a null connection id only the link value is stored and the connection reads null.
    ResourceDefinitionManager.setRefURL(node, null, "Res");
    assertEquals("Res", ResourceDefinitionManager.getRefURLValue(node.getElement()));
    assertNull(ResourceDefinitionManager.getConnctionId(node.getElement()));

    // Setting again replaces both values in one Properties element rather than adding a second.
    ResourceDefinitionManager.setRefURL(node, "conn1", "#{expr}");
    assertEquals("#{expr}", ResourceDefinitionManager.getRefURLValue(node.getElement()));
    assertEquals("conn1", ResourceDefinitionManager.getConnctionId(node.getElement()));
    assertEquals(1, node.getElementsByTagName("Properties").getLength());

    // Removing the link removes Properties, so it reads null afterwards.
    ResourceDefinitionManager.removeRefURL(node);
    assertNull(node.findChild("Properties"));
    assertNull(ResourceDefinitionManager.getRefURLValue(node.getElement()));
  }

  @Test
  void anAccessorItemGetsItsOwnLink() {
    ResourceDefinitionManager.findOrCreateAccessor(tree, "com.acme.Emp", "com.acme.Doc", "Docs", null);
    // The link is stored on the Docs item, not on the node that holds it.
    ResourceDefinitionManager.setAccessorRefURL(empNode(), "Docs", null, "DocRes");

    Element item = (Element)ResourceDefinitionManager.getAccessorItem(empNode(), "Docs");
    assertEquals("DocRes", ResourceDefinitionManager.getRefURLValue(item));
    assertNull(ResourceDefinitionManager.getRefURLValue(empNode().getElement()));
  }

  @Test
  void rowFinderKeyIsWrittenUpdatedAndRemovedBesideTheLink() {
    CtrlHierTypeBinding node = empNode();
    ResourceDefinitionManager.setRefURL(node, null, "Res");
    // The second key replaces the first: one RowFinder element reading ById.
    ResourceDefinitionManager.setRowFinderKey(node, "ByName");
    ResourceDefinitionManager.setRowFinderKey(node, "ById");

    assertEquals("ById", ResourceDefinitionManager.getRowFinderKey(node.getElement()));
    assertEquals(1, node.getElementsByTagName("RowFinder").getLength());

    // Removing the key leaves the link in place.
    ResourceDefinitionManager.removeRowFinderKey(node);
    assertNull(ResourceDefinitionManager.getRowFinderKey(node.getElement()));
    assertEquals("Res", ResourceDefinitionManager.getRefURLValue(node.getElement()));

    CtrlHierTypeBinding doc = ResourceDefinitionManager.findOrCreateNodeDefinition(
      ctx, docs, "com.acme.Emp", "Emp", null);
    // A node with no link can still get a row finder key.
    ResourceDefinitionManager.setRowFinderKey(doc, "ByPath");
    assertEquals("ByPath", ResourceDefinitionManager.getRowFinderKey(doc.getElement()));
  }

  @Test
  void methodActionsAreTiedToTheIteratorAndGetUniqueIds() {
    PlainOperationDefinition getDoc = new PlainOperationDefinition("getDoc");
    // The action is tied to the resource's iterator EmpIter, with the operation's name and the
    // data control's id.
    ControlBinding action =
      ResourceDefinitionManager.findOrCreateMethodAction(ctx, emp, getDoc, RES);

    assertEquals("methodAction", action.getElement().getTagName());
    assertEquals("EmpIter", action.getAttribute("IterBinding"));
    assertEquals("getDoc", action.getAttribute("MethodName"));
    assertEquals("HRDC", action.getAttribute("DataControl"));
    assertEquals(action.getElement(),
                 ResourceDefinitionManager.findOrCreateMethodAction(ctx, emp, getDoc, RES).getElement());
    // The page definition has no iterator for Docs, so no action is made and null comes back.
    assertNull(ResourceDefinitionManager.findOrCreateMethodAction(
      ctx, docs, new PlainOperationDefinition("getFiles"), RES));
    assertFalse(ResourceDefinitionManager.isUniqueBindingID(pageDef, "getDoc"));

    // createMethodAction numbers ids from 0 because getDoc is already taken: getDoc0, then
    // getDoc1.
    assertEquals("getDoc0", ResourceDefinitionManager.createMethodAction(pageDef, emp, getDoc).getId());
    assertEquals("getDoc1", ResourceDefinitionManager.createMethodAction(pageDef, emp, getDoc).getId());

    // Removal by structure name and id frees getDoc0 again.
    ResourceDefinitionManager.removeMethodAction(ctx, "com.acme.Emp", "getDoc0");
    assertTrue(ResourceDefinitionManager.isUniqueBindingID(pageDef, "getDoc0"));
  }

  @Test
  void oneCommentStandsBeforeThePageDefinition() {
    ResourceDefinitionManager.findOrCreateComment(pageDef, "first");
    ResourceDefinitionManager.findOrCreateComment(pageDef, " second ");
    pageDef.appendChild(pageDef.getDocument().createComment("later"));
    ResourceDefinitionManager.findOrCreateComment(pageDef, "second");

    Node comment = pageDef.getDocument().getFirstChild();
    assertEquals(Node.COMMENT_NODE, comment.getNodeType());
    assertEquals("second", comment.getNodeValue());
    assertEquals(pageDef.getElement(), comment.getNextSibling());
    // The test expects that the comment appended inside the root is no longer its last child after
    // the final call.
    assertNotEquals(Node.COMMENT_NODE, pageDef.getElement().getLastChild().getNodeType());
  }
}
