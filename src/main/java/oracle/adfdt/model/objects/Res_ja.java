/*
 * Japanese resource bundle whose getContents returns the contents array. The int constants give
 * each string's position.
 */
package oracle.adfdt.model.objects;

import oracle.jbo.common.ArrayResourceBundle;

public class Res_ja extends ArrayResourceBundle {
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
     * Entries 0 to 7 line up with the constants above. The last one embeds {0} inside the sentence
     * rather than at its end.
     */
    static final private Object[] contents = {"正規表現",
        "長さ", "リスト", "レンジ", "比較", "ルール:", "式", "データ・コントロール参照{0}のpath属性が指定されていません"};
}
