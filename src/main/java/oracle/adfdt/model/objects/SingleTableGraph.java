/*
 * Design-time model for a single-table graph binding stored as a graph element, creating a
 * JUSingleTableGraphDef as its definition. Label, series, child-accessor and properties-file
 * values are read and written as named XML attributes. Column labels live only in a Java field
 * that init fills.
 */
package oracle.adfdt.model.objects;

import java.util.HashMap;

import oracle.adf.model.binding.DCDefBase;
import oracle.jbo.uicli.graph.JUSingleTableGraphDef;

public class SingleTableGraph extends CtrlValue {
    /**
     * Held only in memory, not through setAttribute, so this class does not write the labels as an
     * attribute the way it writes the other properties.
     */
    private String[] mColumnLabels = null;

    protected DCDefBase createDefInstance() {
        return new JUSingleTableGraphDef();
    }

    protected String getDefaultBindingClassName() {
        return null;
    }

    /**
     * Super runs first, then ColumnLabels is read. A missing key sets the labels to null,
     * replacing any earlier value, and a value that is not a String[] throws ClassCastException.
     */
    public void init (HashMap initValues) {
        super.init(initValues);
        setColumnLabels((String[])initValues.get("ColumnLabels"));
    }

    public String[] getColumnLabels(){
        return mColumnLabels;
    }

    public void setColumnLabels(String[] labels){
        mColumnLabels = labels;
    }

    public String getSeriesLabelAttrName() {
        return getAttribute("SeriesLabel");
    }

    public void setSeriesLabelAttrName(String attrname) {
        setAttribute("SeriesLabel", attrname);
    }

    public void setGroupLabelAttrName(String attrname) {
        setAttribute("GroupLabel", attrname);
    }

    public String getGroupLabelAttrName() {
        return getAttribute("GroupLabel");
    }

    public String getGraphPropertiesFileName() {
        return getAttribute("GraphPropertiesFileName");
    }

    public void setGraphPropertiesFileName(String filename) {
        setAttribute("GraphPropertiesFileName", filename);
    }

    public void setSeriesType(String seriesType){
        setAttribute("SeriesType", seriesType);
    }

    public String getSeriesType(){
        return getAttribute("SeriesType");
    }

    public void setChildAccessorName(String name){
        setAttribute("ChildAccessorName", name);
    }

    public String getChildAccessorName(){
        return getAttribute("ChildAccessorName");
    }

    public boolean hasCustomDialog() {
        return true;
    }

    public String getCustomDialogToolTipText() {
        return oracle.adfdt.model.resource.Res.getString(140);
    }

    public String getXMLElementTag() {
        return "graph";
    }

    public String getNameSpaceUrl() {
        return "http://xmlns.oracle.com/adfm/uimodel";
    }

}
