/*
 * Seven int constants in the 0x7F06 block; 0x7F0602E2 is 2131099648 plus 738, giving 2131100386.
 */
package app.res;

public final class DimenIds {
    public static final int RES_7F060039 = 2131099705;
    public static final int RES_7F060055 = 2131099733;
    public static final int RES_7F0602A3 = 2131100323;
    public static final int RES_7F0602C3 = 2131100355;
    public static final int RES_7F0602DE = 2131100382;
    public static final int RES_7F0602DF = 2131100383;
    public static final int RES_7F0602E2 = 2131100386;
}
