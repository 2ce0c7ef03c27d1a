/*
 * Int constants in the 0x7F0C block, from 2131492997 to 2131493114, where each name read as hex
 * equals the stored value.
 */
package app.res;

public final class StringIds {
    /**
     * Trace: 0x85 is 133, so 2131492864 plus 133 gives 2131492997.
     */
    public static final int RES_7F0C0085 = 2131492997;
    public static final int RES_7F0C0089 = 2131493001;
    public static final int RES_7F0C008A = 2131493002;
    public static final int RES_7F0C008C = 2131493004;
    public static final int RES_7F0C008D = 2131493005;
    public static final int RES_7F0C008E = 2131493006;
    public static final int RES_7F0C008F = 2131493007;
    public static final int RES_7F0C0090 = 2131493008;
    public static final int RES_7F0C0091 = 2131493009;
    public static final int RES_7F0C0092 = 2131493010;
    public static final int RES_7F0C0093 = 2131493011;
    public static final int RES_7F0C00BB = 2131493051;
    public static final int RES_7F0C00BC = 2131493052;
    public static final int RES_7F0C00BD = 2131493053;
    public static final int RES_7F0C00BF = 2131493055;
    public static final int RES_7F0C00C0 = 2131493056;
    public static final int RES_7F0C00C1 = 2131493057;
    /**
     * Order breaks here: 0xF9 comes before 0xE3 and then 0xFA. Declaration order does not change
     * any value, since every field is a literal.
     */
    public static final int RES_7F0C00F9 = 2131493113;
    public static final int RES_7F0C00E3 = 2131493091;
    /**
     * Highest value in the class: 0xFA is 250, giving 2131493114.
     */
    public static final int RES_7F0C00FA = 2131493114;
    public static final int RES_7F0C00E4 = 2131493092;
    public static final int RES_7F0C00E5 = 2131493093;
    public static final int RES_7F0C00E7 = 2131493095;
    public static final int RES_7F0C00E9 = 2131493097;
    public static final int RES_7F0C00EC = 2131493100;
    public static final int RES_7F0C00ED = 2131493101;
    public static final int RES_7F0C00F2 = 2131493106;
    /**
     * Last field: 0x7F0C00F3 is 2131492864 plus 243, or 2131493107.
     */
    public static final int RES_7F0C00F3 = 2131493107;
}
