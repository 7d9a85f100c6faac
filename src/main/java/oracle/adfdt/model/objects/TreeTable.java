/*
 * Design-time tree-table control binding that uses the control prefix treetable and serializes as
 * a treetable element in the uimodel namespace. It offers a custom dialog whose title depends on
 * whether the binding is new.
 */
package oracle.adfdt.model.objects;

public class TreeTable extends CtrlHier {
    public static String CONTROL_BINDING_XML_NAMESPACE = "http://xmlns.oracle.com/adfm/uimodel";

    public TreeTable() {
        setControlPrefix("treetable");
    }

    /**
     * Fills in javax.swing.JTree only when no control class is set, so an existing choice is kept.
     */
    public void setDefaultControlClass() {
        if (getControlClassName() == null) {
            setControlClassName("javax.swing.JTree");
        }
    }

    public boolean hasCustomDialog() {
        return true;
    }

    public String getCustomDialogToolTipText() {
        return oracle.adfdt.model.resource.Res.getString(145);
    }

    public String getCustomDialogTitle() {
        if (isNewInstance())
            return oracle.adfdt.model.resource.Res.getString(161);
        else
            return oracle.adfdt.model.resource.Res.getString(162);
    }


    public String getNameSpaceUrl() {
        return CONTROL_BINDING_XML_NAMESPACE;
    }

    public String getXMLElementTag() {
        return "treetable";
    }

}
