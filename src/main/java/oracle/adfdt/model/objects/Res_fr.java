/*
 * French resource bundle supplying the contents array through getContents. The public constants 0
 * to 7 select entries by position.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_fr extends ArrayResourceBundle {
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
     * The doubled apostrophes in the last entry are how java.text.MessageFormat writes one literal
     * quote in a pattern that also holds a {0} argument. Order and count must match the constants.
     */
    static final private Object[] contents = {"Expression régulière",
        "Longueur", "Liste", "Plage", "Comparaison", "Règle :", "Expression", "L''attribut de chemin de la référence de contrôle de données {0} n''a pas été spécifié"};
}
