/*
 * Design-time model object for a shuttleRegion binding element that owns a single nested CtrlList
 * and forwards list settings to it. getList builds that CtrlList on first use inside a transaction
 * task, either from existing list child elements or by creating and appending a new one, and
 * caches it in mList. init and initializeFromDefinition feed attribute names and the iterator
 * binding into the list. setId keeps the list's ID prefixed with the region's ID.
 */
package oracle.adfdt.model.objects;

import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.adf.model.binding.DCBindingContainerDef;
import oracle.adfdt.model.binding.CreateContext;
import oracle.adfdt.model.binding.IteratorBuilder;
import oracle.adfdt.transaction.Task;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.javatools.icons.OracleIcons;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShuttleRegion extends Executable {
    private static String DEFCLASS = DCBindingContainerDef.class.getName();
    /**
     * Cached list child. It is null until the first getList call, and every list-facing method
     * goes through that call.
     */
    CtrlList mList;

    protected String getDefaultDefClassName() {
        return DEFCLASS;
    }


    public void setCtrlListIterBindingName (String ctrlListIterBindingName) {
        getList().setIterBindingName(ctrlListIterBindingName);
    }

    @Override
    public String getCustomDialogTitle() {
        return oracle.adfdt.model.resource.Res.getString(166);
    }

    /**
     * Prefixes the list ID with the given value and an underscore. Example: prefix "region1" and
     * ID "baseList" give "region1_baseList"; a later call with "r2" gives "r2_region1_baseList". A
     * null list ID leaves things unchanged, and any exception from setId is discarded.
     */
    public void setListIDtoUniqueValue(String newNamePrefix) {
        String oldIDValue = getList().getId();
        if (oldIDValue == null)
            return;
        String newIDValue = newNamePrefix + "_" + oldIDValue;
        try {
            getList().setId(newIDValue);
        }
        catch (Exception ex) {
        }
    }


    /**
     * Fills the list's attribute names from the first matching source. Explicit attrNames win;
     * otherwise the definition's kind decides, and an unmatched kind adds nothing. The
     * accessor-return branch casts to AccessorDefinition, so such a return definition must also
     * implement that type.
     */
    public void initializeFromDefinition(DataControl dataControl,
                                                NamedDefinition definition, Collection attrNames) {

        if ((attrNames != null) && (! attrNames.isEmpty())) {
            Iterator iter = attrNames.iterator();
            while (iter.hasNext()) {
                getList().addAttrName((String)iter.next());
            }

        } else if ((definition instanceof OperationReturnDefinition) && ((OperationReturnDefinition) definition).isAccessor()) {
            AccessorDefinition accessorDef = (AccessorDefinition)definition;
            if (accessorDef.getStructure() != null) {
                for (Iterator iter = accessorDef.getStructure().getAttributeDefinitions().iterator();
                     iter.hasNext();) {
                    AttributeDefinition attributeDef = (AttributeDefinition)iter.next();
                    getList().addAttrName(attributeDef.getName());
                }
            }
        } else if (definition instanceof ParameterDefinition) {
            // A variable is created through IteratorBuilder for this parameter and its owning
            // operation, and the returned variable name is listed instead of a definition name.
            ParameterDefinition paramDef = (ParameterDefinition)definition;
            OperationDefinition operationDef = (OperationDefinition)paramDef.getDefinitionParent();
            // create a variable for the parameter
            CreateContext ctx = new CreateContext(getDesigntimeContext(), dataControl, getBindingContainer());
            String sVariable = IteratorBuilder.getInstance().createVariableForParameter(ctx, operationDef, paramDef);
            getList().addAttrName(sVariable);
        } else if ((definition instanceof AccessorDefinition)) {
            AccessorDefinition accessorDef = (AccessorDefinition)definition;
            if (accessorDef.getStructure() != null) {
                for (Iterator iter = accessorDef.getStructure().getAttributeDefinitions().iterator();
                     iter.hasNext();) {
                    AttributeDefinition attributeDef = (AttributeDefinition)iter.next();
                    getList().addAttrName(attributeDef.getName());
                }
            }
        } else if ((definition instanceof AttributeDefinition)) {
            getList().addAttrName(definition.getName());
        }


    }

    /**
     * Expects String[] values under AttrNames and ListDisplayAttrNames and a String under
     * IterBinding; a null map throws. The caller's map is changed, because IterBinding is reset to
     * null after being copied onto the list.
     */
    public void init(HashMap initValues) {
        if (initValues.get("AttrNames") != null)
            this.setAttrNames((String[])initValues.get("AttrNames"));
        if (initValues.get("ListDisplayAttrNames") != null)
            this.setListAttrNames((String[])initValues.get("ListDisplayAttrNames"));
        if (initValues.get("IterBinding") != null) {
            getList().setAttribute ("IterBinding", (String)initValues.get("IterBinding"));
            initValues.put ("IterBinding", null);  // keep super from applying the list's iterator binding
        }
        super.init (initValues);
    }

    public void setAttrNames(String[] attrNames) {
        getList().setAttrNames(attrNames);
    }

    public void setListAttrNames(String[] attrNames) {
        getList().setListAttrNames(attrNames);
    }

    public CtrlList getList() {
        if (mList == null) {
            // If the element has children, each element named list is passed in turn to the same
            // new CtrlList; if none is named list, mList still gets a list no element initialized.
            // With no children, a new list element is created in the list's namespace, given ID
            // "baseList" and oper mode 2, and appended.
            Task task = new Task() {
                public void run() {
                    CtrlList list = new CtrlList();
                    if (hasChildNodes()) {
                        NodeList contentNodes =
                            ShuttleRegion.this.getElementsByTagName("list");
                            for (int i = 0; (contentNodes != null) && (i < contentNodes.getLength());
                                i++) {
                                Element nodeDefElement = (Element)contentNodes.item(i);
                                list.initializeFromElement(getTransactionManager(), nodeDefElement);
                            }
                        mList = list;
                        return;
                    } else {
                        Element element =
                            getOwnerDocument().createElementNS(list.getNameSpaceUrl(),
                                                               list.getXMLElementTag());
                        list.initializeFromElement(getTransactionManager(), element);
                        mList = list;
                        try {
                            list.setId("baseList");
                        }
                        catch (Exception ex){}
                        list.setListOperMode(2);
                        appendChild(element);
                    }
                }
            };
            // mList is assigned only inside the task, so the value returned below is whatever the
            // task stored.
            getTransactionManager().runTaskUnderTransaction("addParameter", task);
        }
        return mList;
    }

    public String getXMLElementTag() {
        return "shuttleRegion";
    }

    public Icon getIcon() {
        return OracleIcons.getIcon("uimodel.png");
    }

    public String getNameSpaceUrl() {
        return "http://xmlns.oracle.com/adfm/uimodel";
    }

    public boolean hasCustomDialog() {
        return true;
    }

    /**
     * The region's own ID change runs first. If it is vetoed, the exception propagates and the
     * list ID is left as it was.
     */
    public void setId (String newID) throws PropertyVetoException {
            super.setId(newID);
            setListIDtoUniqueValue(newID);
    }

}
