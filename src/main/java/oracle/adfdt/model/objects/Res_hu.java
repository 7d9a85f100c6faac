/*
 * Hungarian resource bundle returning its static contents array from getContents. Each constant is
 * the position of its display string.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_hu extends ArrayResourceBundle {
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
     * The entries stay aligned with indexes 0 to 7. The final message keeps its {0} slot, which
     * here sits at the start of the sentence.
     */
    static final private Object[] contents = {"Reguláris kifejezés",
        "Hossz", "Lista", "Tartomány", "Összehasonlítás", "Szabály:", "Kifejezés", "A {0} adatellenőrzési hivatkozáshoz szükséges elérési útvonal attribútum nincs megadva"};
}
