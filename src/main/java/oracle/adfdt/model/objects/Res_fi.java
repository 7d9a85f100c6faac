/*
 * Finnish resource bundle that exposes its contents array through getContents. Each int constant
 * gives the array index of the matching display string.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_fi extends ArrayResourceBundle {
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
     * Eight entries, ordered to match constants 0 to 7. The last one keeps the {0} placeholder for
     * the value filled in when it is formatted.
     */
    static final private Object[] contents = {"Vakiolauseke",
        "Pituus", "Lista", "Väli", "Vertaa", "Sääntö:", "Lauseke", "Tieto-ohjausviittauksen {0} polkumääritettä ei ole määritetty"};
}
