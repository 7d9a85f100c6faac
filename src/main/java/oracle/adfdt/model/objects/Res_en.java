/*
 * English resource bundle: getContents returns the static contents array. The constants
 * REG_EXP_VALIDATOR_TYPENAME through DCREF_PATH_NOT_SPECIFIED name positions 0 to 7 in it.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_en extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    public static final int REG_EXP_VALIDATOR_TYPENAME = 0;
    public static final int LENGTH_VALIDATOR_TYPENAME = 1;
    public static final int LIST_VALIDATOR_TYPENAME = 2;
    public static final int RANGE_VALIDATOR_TYPENAME = 3;
    public static final int COMPARE_VALIDATOR_TYPENAME = 4;
    public static final int VO_RULE = 5;
    public static final int EXPRESSION_VALIDATOR_TYPENAME = 6;
    public static final int DCREF_PATH_NOT_SPECIFIED = 7;

    protected Object[] getContents() {
        return contents;
    }

    /**
     * Position 5 keeps its trailing colon and position 7 holds a {0} argument slot, so every
     * translated bundle needs the same eight entries in this order.
     */
    static final private Object[] contents = {"Regular Expression",
        "Length", "List", "Range", "Compare", "Rule:", "Expression", "The path attribute for the data control reference {0} has not been specified"};
}
