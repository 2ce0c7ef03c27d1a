/*
 * Holds thirteen int constants whose decimal values equal the hexadecimal numbers in their names,
 * so code that reads RES_7F080085 gets 0x7F080085, which is 2131230853.
 */
package app.res;

public final class AnimIds {
    public static final int RES_7F080085 = 2131230853;
    public static final int RES_7F080091 = 2131230865;
    public static final int RES_7F0800E2 = 2131230946;
    public static final int RES_7F08010B = 2131230987;
    public static final int RES_7F08010D = 2131230989;
    public static final int RES_7F080122 = 2131231010;
    public static final int RES_7F080123 = 2131231011;
    public static final int RES_7F080124 = 2131231012;
    public static final int RES_7F08012D = 2131231021;
    public static final int RES_7F08012E = 2131231022;
    public static final int RES_7F080130 = 2131231024;
    public static final int RES_7F080136 = 2131231030;
    /**
     * Largest value here: 0x7F080146 is 2131230720 plus 326, giving 2131231046.
     */
    public static final int RES_7F080146 = 2131231046;
}
