/*
 * Spanish resource bundle whose getContents hands the superclass the contents array. The index
 * constants are repeated here and point at the same slots as in every other bundle of this family.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_es extends ArrayResourceBundle {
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
     * Index 7 is the message with a {0} argument. Inserting or removing an entry would shift every
     * later constant onto the wrong text.
     */
    static final private Object[] contents = {"Expresión Regular",
        "Longitud", "Lista", "Rango", "Comparar", "Regla:", "Expresión", "No se ha especificado el atributo de ruta de acceso para la referencia de control de datos {0}"};
}
