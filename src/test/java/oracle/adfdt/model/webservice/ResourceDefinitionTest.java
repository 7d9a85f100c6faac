/*
 * Checks creating, finding, renaming and removing a resource definition. Each test gets a new
 * design-time context and its application, a data control and an accessor over a structure with Id
 * and Name. findOrCreateResourceDef is expected to build a page definition named after the
 * structure with "Resources" appended, holding an iterator and a tree binding, and to add a page
 * map entry, a page definition usage and a data control usage to the application. The tests
 * compare serialized XML and then call the lookup, rename and removal methods against that state.
 */
package oracle.adfdt.model.webservice;

import static org.junit.jupiter.api.Assertions.*;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.binding.meta.PlainAccessorDefinition;
import oracle.binding.meta.PlainStructureDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Creating, checking, renaming and removing a resource definition.
 */
class ResourceDefinitionTest {
  static final String UI = "http://xmlns.oracle.com/adfm/uimodel";
  static final String APP = "http://xmlns.oracle.com/adfm/application";

  final ModelDesignTimeContext ctx = new ModelDesignTimeContext();
  final DataControl dc = new DataControl("HRDC", "com.acme.HRDC");
  final PlainAccessorDefinition emp =
    new PlainAccessorDefinition("Emp", new PlainStructureDefinition("com.acme.Emp", "Id", "Name"));
  final Application app = ctx.getApplication();

  /**
   * Serializes through the default Transformer and strips the XML declaration, so the text can be
   * compared as a whole.
   */
  static String xml(Element elem) {
    try {
      java.io.StringWriter out = new java.io.StringWriter();
      javax.xml.transform.TransformerFactory.newInstance().newTransformer()
        .transform(new javax.xml.transform.dom.DOMSource(elem),
                   new javax.xml.transform.stream.StreamResult(out));
      return out.toString().replaceFirst("<\\?xml[^>]*\\?>", "");
    } catch (Exception e) {
      // The checked exceptions are wrapped so the helper can be called inside assertion arguments.
      throw new RuntimeException(e);
    }
  }

  @Test
  void createsThePageDefinitionAndTheApplicationEntries() {
    // The structure name com.acme.Emp gives package com.acme, page definition id EmpResources,
    // iterator EmpIter and tree binding Emp.
    PageDefinition pageDef =
      ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");

    assertSame(pageDef, ctx.getPageDefintionService().findPageDefinition("com.acme.EmpResources"));
    assertEquals("<pageDefinition Package=\"com.acme\" RESTUsageMode=\"true\" id=\"EmpResources\""
                 + " xmlns=\"" + UI + "\"><executables>"
                 + "<iterator Binds=\"Emp\" DataControl=\"HRDC\" id=\"EmpIter\"/></executables>"
                 + "<bindings><tree AccessorFolder=\"Always\" IterBinding=\"EmpIter\" id=\"Emp\">"
                 + "<nodeDefinition DefName=\"com.acme.Emp\" Name=\"com.acme.Emp\"/></tree>"
                 + "</bindings></pageDefinition>", xml(pageDef.getElement()));
    // The page map ties path Emp to usage EmpResources, the usage holds the full page definition
    // name, and the data control usage holds the data control's id and class.
    assertEquals("<Application id=\"DataBindings\" xmlns=\"" + APP + "\">"
                 + "<pageMap><page path=\"Emp\" usageId=\"EmpResources\"/></pageMap>"
                 + "<pageDefinitionUsages><page id=\"EmpResources\" path=\"com.acme.EmpResources\"/>"
                 + "</pageDefinitionUsages>"
                 + "<dataControlUsages><dc id=\"HRDC\" path=\"com.acme.HRDC\"/></dataControlUsages>"
                 + "</Application>", xml(app.getElement()));
  }

  @Test
  void aSecondCallReusesTheIteratorTheUsageAndTheDataControl() {
    // The test reads the second tree element, so after two calls there are at least two, and the
    // later one is tied to the same EmpIter.
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp", true);
    PageDefinition pageDef =
      ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp", false);

    assertEquals(1, pageDef.getElementsByTagName("iterator").getLength());
    assertEquals(1, app.findDirectChild("pageDefinitionUsages").getChildNodes().getLength());
    assertEquals(1, app.findDirectChild("dataControlUsages").getChildNodes().getLength());
    assertEquals("EmpIter", ((Element)pageDef.getElementsByTagName("tree").item(1))
                 .getAttribute("IterBinding"));
  }

  @Test
  void aVersionPrefixesThePageMapPathAndTheUsageId() {
    // Version v1 prefixes both the path and the usage id with "v1_", while the page definition
    // keeps its unversioned name.
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "v1", "Emp");

    assertEquals("<pageMap xmlns=\"" + APP + "\"><page path=\"v1_Emp\" usageId=\"v1_EmpResources\"/></pageMap>",
                 xml(app.findDirectChild("pageMap")));
    assertNotNull(ResourceDefinitionManager.findControlBinding(ctx, "com.acme.EmpResources", "Emp"));

    // The name and the version are compared ignoring case: "emp" with "V1" matches path v1_Emp.
    assertTrue(ResourceDefinitionManager.isExistingResourceName(app, "emp", "V1"));
    assertFalse(ResourceDefinitionManager.isExistingResourceName(app, "Emp", "v2"));
    // Without a version, "Emp" does not match the versioned path v1_Emp.
    assertFalse(ResourceDefinitionManager.isExistingResourceName(app, "Emp"));
  }

  @Test
  void isExistingResourceNameIgnoresCase() {
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");

    assertTrue(ResourceDefinitionManager.isExistingResourceName(app, "EMP"));
    assertFalse(ResourceDefinitionManager.isExistingResourceName(app, "Dept"));
  }

  @Test
  void renameResourceRenamesThePathAndTheBindingUnlessTheNameIsTaken() {
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Dept", "Dept");
    ControlBinding cb =
      ResourceDefinitionManager.findControlBinding(ctx, "com.acme.EmpResources", "Emp");

    // "dept" matches path Dept ignoring case, so the rename is refused and the binding keeps its
    // id.
    assertFalse(ResourceDefinitionManager.renameResource(cb, "dept"));
    assertEquals("Emp", cb.getId());

    // A free name renames both the binding id and the page map path, while the usage id stays
    // EmpResources.
    assertTrue(ResourceDefinitionManager.renameResource(cb, "Staff"));
    assertEquals("Staff", cb.getId());
    // The renamed entry now comes after Dept, so the entry is not kept at its old place.
    assertEquals("<pageMap xmlns=\"" + APP + "\"><page path=\"Dept\" usageId=\"DeptResources\"/>"
                 + "<page path=\"Staff\" usageId=\"EmpResources\"/></pageMap>",
                 xml(app.findDirectChild("pageMap")));

    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Loc", "v1", "Loc");
    ControlBinding loc =
      ResourceDefinitionManager.findControlBinding(ctx, "com.acme.LocResources", "Loc");
    // The versioned rename moves the entry from v1_Loc to v1_Site.
    assertTrue(ResourceDefinitionManager.renameResource(loc, "Site", "v1"));
    assertTrue(ResourceDefinitionManager.isExistingResourceName(app, "Site", "v1"));
    assertFalse(ResourceDefinitionManager.isExistingResourceName(app, "Loc", "v1"));
  }

  @Test
  void removeResourceDefRemovesEntriesUsageAndPageDefinition() {
    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "v1", "Emp");

    // Removal by structure name also takes the versioned page map entry and the usage.
    ResourceDefinitionManager.removeResourceDef(ctx, "com.acme.Emp");

    assertNull(ctx.getPageDefintionService().findPageDefinition("com.acme.EmpResources"));
    assertFalse(app.findDirectChild("pageMap").hasChildNodes());
    assertFalse(app.findDirectChild("pageDefinitionUsages").hasChildNodes());
  }

  @Test
  void findsAndRemovesBindings() {
    PageDefinition pageDef =
      ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");

    ControlBinding tree =
      ResourceDefinitionManager.findControlBinding(ctx, "com.acme.EmpResources", "Emp");
    // The tree binding comes back as a CtrlHier.
    assertTrue(tree instanceof CtrlHier);
    // An unknown binding id and an unknown page definition each give null rather than throwing.
    assertNull(ResourceDefinitionManager.findControlBinding(ctx, "com.acme.EmpResources", "Dept"));
    assertNull(ResourceDefinitionManager.findControlBinding(ctx, "com.acme.DeptResources", "Emp"));

    // Removing the tree binding also removes its page map entry.
    ResourceDefinitionManager.removeTreeBinding(pageDef, tree);
    assertNull(pageDef.findControlBinding("Emp"));
    assertFalse(app.findDirectChild("pageMap").hasChildNodes());

    ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Emp", "Emp");
    // Removing all bindings removes the bindings group itself.
    ResourceDefinitionManager.removeAllBindings(pageDef);
    assertNull(pageDef.findDirectChild("bindings"));
    assertNull(pageDef.findControlBinding("Emp"));

    PageDefinition loc =
      ResourceDefinitionManager.findOrCreateResourceDef(ctx, dc, emp, "com.acme.Loc", "v1", "Loc");
    // Removing a versioned tree binding removes its v1_Loc entry too.
    ResourceDefinitionManager.removeTreeBinding(
      loc, ResourceDefinitionManager.findControlBinding(ctx, "com.acme.LocResources", "Loc"));
    assertNull(loc.findControlBinding("Loc"));
    assertFalse(ResourceDefinitionManager.isExistingResourceName(app, "Loc", "v1"));
  }
}
