/*
 * Italian resource bundle that passes the contents array to the superclass via getContents. The
 * int constants index into that array.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_it extends ArrayResourceBundle {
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
     * As in the French bundle, the doubled apostrophes are MessageFormat quoting for one literal
     * apostrophe beside the {0} argument. The eight entries must stay in constant order.
     */
    static final private Object[] contents = {"Espressione regolare",
        "Lunghezza", "Lista", "Intervallo", "Confronto", "Regola:", "Espressione","L''attributo di percorso per il riferimento di controllo dati {0} non è stato specificato"};
}
