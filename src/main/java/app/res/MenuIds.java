/*
 * Int constants in the 0x7F12 block, ranging from 2131886462 to 2131887219; each name read as hex
 * gives its value.
 */
package app.res;

public final class MenuIds {
    /**
     * 0x17E is 382, so 2131886080 plus 382 gives 2131886462, the smallest value here.
     */
    public static final int RES_7F12017E = 2131886462;
    public static final int RES_7F120454 = 2131887188;
    public static final int RES_7F1201AD = 2131886509;
    public static final int RES_7F120473 = 2131887219;
    public static final int RES_7F1201ED = 2131886573;
    public static final int RES_7F12046B = 2131887211;
    public static final int RES_7F120212 = 2131886610;
    public static final int RES_7F12030B = 2131886859;
    /**
     * 0x34C to 0x34E run in steps of one; 0x34F has no field, and the next declared offset is
     * 0x350.
     */
    public static final int RES_7F12034C = 2131886924;
    public static final int RES_7F12034D = 2131886925;
    public static final int RES_7F12034E = 2131886926;
    public static final int RES_7F120350 = 2131886928;
    public static final int RES_7F120351 = 2131886929;
    public static final int RES_7F120352 = 2131886930;
    public static final int RES_7F120354 = 2131886932;
    public static final int RES_7F120355 = 2131886933;
    public static final int RES_7F120356 = 2131886934;
    public static final int RES_7F1203D9 = 2131887065;
    public static final int RES_7F1203DB = 2131887067;
    public static final int RES_7F1203DE = 2131887070;
    public static final int RES_7F12042F = 2131887151;
    public static final int RES_7F120406 = 2131887110;
    public static final int RES_7F120430 = 2131887152;
    public static final int RES_7F120407 = 2131887111;
    public static final int RES_7F12040F = 2131887119;
    public static final int RES_7F12041B = 2131887131;
    public static final int RES_7F120421 = 2131887137;
    public static final int RES_7F12041D = 2131887133;
    public static final int RES_7F120427 = 2131887143;
    public static final int RES_7F120428 = 2131887144;
    /**
     * Last field: 0x42B is 1067, so 2131886080 plus 1067 gives 2131887147.
     */
    public static final int RES_7F12042B = 2131887147;
}
