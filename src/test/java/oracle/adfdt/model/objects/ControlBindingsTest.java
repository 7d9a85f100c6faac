/*
 * Checks the shuttle region, graph and tree table bindings of a page definition. Each test gets a
 * new design-time context, a data control and a page definition made by the context's page
 * definition service. The wrap helper appends a new element to one of the page definition's
 * groups, binds a new object to it and gives the object the context. The tests then check what
 * setId, init, initializeFromDefinition and the setters write into the element and its children.
 */
package oracle.adfdt.model.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;

import oracle.adfdt.model.ModelDesignTimeContext;
import oracle.adfdt.model.binding.BindingBuilder;
import oracle.adfdt.model.binding.CreateContext;
import oracle.adfdt.model.binding.DefaultBindingFactory;
import oracle.adfdt.model.resource.Res;
import oracle.binding.meta.PlainAccessorDefinition;
import oracle.binding.meta.PlainAttributeDefinition;
import oracle.binding.meta.PlainOperationDefinition;
import oracle.binding.meta.PlainOperationReturnDefinition;
import oracle.binding.meta.PlainParameterDefinition;
import oracle.binding.meta.PlainStructureDefinition;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The shuttle region, graph and tree table bindings, wrapped by a caller around elements of a
 * page definition.
 */
class ControlBindingsTest {
  static final String UI = "http://xmlns.oracle.com/adfm/uimodel";

  final ModelDesignTimeContext ctx = new ModelDesignTimeContext();
  final DataControl dc = new DataControl("HRDC", "com.acme.HRDC");
  /**
   * Its executables and bindings groups are the parents that wrap appends to.
   */
  final PageDefinition pageDef = ctx.getPageDefintionService().createPageDefinition("com.acme.Page");
  /**
   * A structure with the attributes Id and Name, in that order, for the accessor and operation
   * return cases.
   */
  final PlainStructureDefinition empStruct = new PlainStructureDefinition("com.acme.Emp", "Id", "Name");

  <T extends BaseElementObject> T wrap(T object, String sGroup, String sTag) {
    Element elem = pageDef.getDocument().createElementNS(UI, sTag);
    pageDef.findDirectChild(sGroup).appendChild(elem);
    object.initializeFromElement(ctx.getTransactionManager(), elem);
    object.setDesigntimeContext(ctx);
    return object;
  }

  ShuttleRegion region() {
    return wrap(new ShuttleRegion(), "executables", "shuttleRegion");
  }

  String[] listAttrNames(ShuttleRegion region) {
    return region.getList().getStringArraytAttr("AttrNames");
  }

  @Test
  void aShuttleRegionOwnsOneListNamedAfterIt() throws Exception {
    // Setting the region's id is expected to give it exactly one list child.
    ShuttleRegion region = region();
    region.setId("shuttle1");

    assertEquals("shuttle1", region.getId());
    assertEquals(1, region.getElementsByTagName("list").getLength());
    // The list's id is the region id plus "_baseList": "shuttle1" gives "shuttle1_baseList".
    assertEquals("shuttle1_baseList", region.getList().getId());
    assertEquals(2, region.getList().getIntAttribute("ListOperMode"));
    assertEquals(Res.getString(166), region.getCustomDialogTitle());
    assertNotNull(region.getIcon());

    // Wrapping the same element again finds the existing list element instead of making a second
    // one.
    ShuttleRegion again = new ShuttleRegion();
    again.initializeFromElement(ctx.getTransactionManager(), region.getElement());
    assertEquals(region.getList().getElement(), again.getList().getElement());
  }

  @Test
  void initFillsTheList() {
    ShuttleRegion region = region();
    HashMap<String, Object> values = new HashMap<String, Object>();
    values.put("AttrNames", new String[] { "Id" });
    values.put("ListDisplayAttrNames", new String[] { "Name" });
    values.put("IterBinding", "EmpIter");
    // The list values and IterBinding go onto the list, not onto the region itself.
    region.init(values);

    assertArrayEquals(new String[] { "Id" }, listAttrNames(region));
    assertArrayEquals(new String[] { "Name" },
                      region.getList().getStringArraytAttr("ListDisplayAttrNames"));
    assertEquals("EmpIter", region.getList().getAttribute("IterBinding"));
    assertFalse(region.hasAttribute("IterBinding"));

    // Changing the iterator name later rewrites the list's IterBinding.
    region.setCtrlListIterBindingName("DeptIter");
    assertEquals("DeptIter", region.getList().getAttribute("IterBinding"));
  }

  @Test
  void initializeFromDefinitionTakesNamesByKindOfDefinition() {
    ShuttleRegion named = region();
    // With no definition, the given names are used as they are, in order.
    named.initializeFromDefinition(dc, null, Arrays.asList("A", "B"));
    assertArrayEquals(new String[] { "A", "B" }, listAttrNames(named));

    ShuttleRegion attr = region();
    // An attribute definition gives its own name; an accessor or an operation return gives its
    // structure's attribute names, here Id then Name.
    attr.initializeFromDefinition(dc, new PlainAttributeDefinition("Name"), null);
    assertArrayEquals(new String[] { "Name" }, listAttrNames(attr));

    ShuttleRegion accessor = region();
    accessor.initializeFromDefinition(dc, new PlainAccessorDefinition("Emp", empStruct), null);
    assertArrayEquals(new String[] { "Id", "Name" }, listAttrNames(accessor));

    ShuttleRegion ret = region();
    ret.initializeFromDefinition(dc, new PlainOperationReturnDefinition("Emps", empStruct), null);
    assertArrayEquals(new String[] { "Id", "Name" }, listAttrNames(ret));
  }

  @Test
  void aParameterGetsAVariableInThePageDefinition() {
    // The parameter's name is the operation name, an underscore and the parameter name: getDoc and
    // docId give "getDoc_docId".
    PlainParameterDefinition param =
      new PlainParameterDefinition("docId", new PlainOperationDefinition("getDoc"));
    ShuttleRegion region = region();
    region.initializeFromDefinition(dc, param, null);
    // The second call adds the name to the list again but leaves one variable, so a variable is
    // made only when none has that name.
    region.initializeFromDefinition(dc, param, null);

    assertArrayEquals(new String[] { "getDoc_docId", "getDoc_docId" }, listAttrNames(region));
    // The variables executable is found by its id under the executables group.
    Element variables = pageDef.findChildWitId(pageDef.findDirectChild("executables"), "variables");
    assertEquals(1, variables.getElementsByTagNameNS(UI, "variable").getLength());
    assertEquals("getDoc_docId", pageDef.findChildWithAttribute(variables, "Name", "getDoc_docId")
                 .getAttribute("Name"));
  }

  @Test
  void aGraphStoresItsSettingsAsAttributes() {
    SingleTableGraph graph = wrap(new SingleTableGraph(), "bindings", "graph");
    // The series label setter writes the SeriesLabel attribute, checked straight on the DOM.
    graph.setSeriesLabelAttrName("Dept");
    graph.setGroupLabelAttrName("Year");
    graph.setGraphPropertiesFileName("bar.xml");
    graph.setSeriesType("multiple");
    graph.setChildAccessorName("Emps");
    assertEquals("Dept", graph.getElement().getAttribute("SeriesLabel"));
    assertEquals("Year", graph.getGroupLabelAttrName());
    assertEquals("bar.xml", graph.getGraphPropertiesFileName());
    assertEquals("multiple", graph.getSeriesType());
    assertEquals("Emps", graph.getChildAccessorName());

    HashMap<String, Object> values = new HashMap<String, Object>();
    values.put("ColumnLabels", new String[] { "Sal" });
    // init sets the column labels; a later init with an empty map leaves none, so init does not
    // keep earlier values.
    graph.init(values);
    assertArrayEquals(new String[] { "Sal" }, graph.getColumnLabels());
    graph.init(new HashMap());
    assertNull(graph.getColumnLabels());
    assertEquals(Res.getString(140), graph.getCustomDialogToolTipText());
  }

  @Test
  void aTreeTableTitlesNewAndExistingBindings() {
    // A tree table made by the binding builder, to compare with one wrapped around an existing
    // element.
    CreateContext context = new CreateContext(ctx, dc, pageDef, DefaultBindingFactory.TREE_TABLE);
    TreeTable created = (TreeTable)BindingBuilder.createBinding(context);
    // With no control class set, the default is javax.swing.JTree.
    created.setDefaultControlClass();

    assertEquals("treetable", created.getElement().getTagName());
    assertEquals("javax.swing.JTree", created.getControlClassName());
    assertEquals(Res.getString(161), created.getCustomDialogTitle());
    assertEquals(Res.getString(145), created.getCustomDialogToolTipText());

    // An already present class name is kept, and the existing binding gets a different dialog
    // title than a new one.
    TreeTable existing = wrap(new TreeTable(), "bindings", "treetable");
    existing.setControlClassName("com.acme.Table");
    existing.setDefaultControlClass();
    assertEquals("com.acme.Table", existing.getControlClassName());
    assertEquals(Res.getString(162), existing.getCustomDialogTitle());
  }
}
