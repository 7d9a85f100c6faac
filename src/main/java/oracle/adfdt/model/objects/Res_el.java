/*
 * Greek-language resource bundle that gives the superclass a fixed array of display strings
 * through getContents. Each public int constant is the index of its string in contents.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_el extends ArrayResourceBundle {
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
     * The entries must keep the same count and order as the constants 0 to 7. The last entry
     * carries a {0} slot that is filled in wherever the text is formatted.
     */
    static final private Object[] contents = {"Κανονική έκφραση",
        "Μήκος", "Λίστα", "Εύρος", "Σύγκριση", "Κανόνας:", "Έκφραση",
        "Η παράμετρος διαδρομής για την αναφορά ελέγχου δεδομένων {0} δεν έχει καθοριστεί"};
}
