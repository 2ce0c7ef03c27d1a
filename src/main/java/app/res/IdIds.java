/*
 * Names int values in the 0x7F09 block, from 2131296448 up to 2131297443. Most names are
 * hexadecimal numbers equal to their value, as 0x7F0900C0 is 2131296256 plus 192. Nine fields
 * carry plain identifiers, and their values lie in the same block.
 */
package app.res;

public final class IdIds {
    public static final int RES_7F0900C0 = 2131296448;
    public static final int RES_7F0902C5 = 2131296965;
    public static final int RES_7F09041B = 2131297307;
    public static final int RES_7F09041C = 2131297308;
    public static final int RES_7F09041D = 2131297309;
    public static final int RES_7F09041E = 2131297310;
    public static final int RES_7F0904A3 = 2131297443;
    public static final int RES_7F09011B = 2131296539;
    public static final int RES_7F0902CA = 2131296970;
    public static final int RES_7F09011D = 2131296541;
    public static final int RES_7F0902C6 = 2131296966;
    public static final int RES_7F090127 = 2131296551;
    public static final int RES_7F0902CD = 2131296973;
    public static final int RES_7F090146 = 2131296582;
    public static final int RES_7F0902CC = 2131296972;
    public static final int RES_7F090147 = 2131296583;
    public static final int RES_7F0902CF = 2131296975;
    public static final int RES_7F0901DA = 2131296730;
    public static final int RES_7F0902DA = 2131296986;
    public static final int RES_7F0901FD = 2131296765;
    public static final int RES_7F0902D0 = 2131296976;
    public static final int RES_7F090277 = 2131296887;
    public static final int RES_7F0902DC = 2131296988;
    public static final int RES_7F090278 = 2131296888;
    public static final int RES_7F0902DB = 2131296987;
    public static final int RES_7F090279 = 2131296889;
    public static final int RES_7F0902DE = 2131296990;
    public static final int RES_7F09027C = 2131296892;
    public static final int RES_7F0902DD = 2131296989;
    public static final int RES_7F09027E = 2131296894;
    /**
     * binding holds 0x7F0902DF (2131296256 plus 735), one above RES_7F0902DE.
     */
    public static final int binding = 2131296991;
    public static final int RES_7F09027F = 2131296895;
    /**
     * ruleCount is 0x7F0903C2: 2131297218 minus 2131296256 leaves 962, which is 0x3C2.
     */
    public static final int ruleCount = 2131297218;
    public static final int RES_7F090281 = 2131296897;
    public static final int RES_7F0902CE = 2131296974;
    public static final int RES_7F090289 = 2131296905;
    /**
     * etAccount is 0x7F090419 and etPassword is 0x7F09041A. With etUrl at 0x416 and etParentDir at
     * 0x417, they sit just below RES_7F09041B, which continues the run.
     */
    public static final int etAccount = 2131297305;
    public static final int RES_7F0902B4 = 2131296948;
    public static final int RES_7F0902C0 = 2131296960;
    public static final int RES_7F0902B6 = 2131296950;
    public static final int RES_7F0902C3 = 2131296963;
    public static final int RES_7F0902B7 = 2131296951;
    /**
     * webDavConfig (0x7F0903D4) and selectedItem (0x7F0903D5) hold adjacent values; ptrFrame holds
     * 0x7F0903A1.
     */
    public static final int webDavConfig = 2131297236;
    public static final int RES_7F0902B8 = 2131296952;
    public static final int ptrFrame = 2131297185;
    public static final int RES_7F0902B9 = 2131296953;
    public static final int selectedItem = 2131297237;
    public static final int RES_7F0902BB = 2131296955;
    public static final int etUrl = 2131297302;
    public static final int RES_7F0902BC = 2131296956;
    public static final int etParentDir = 2131297303;
    public static final int RES_7F0902BD = 2131296957;
    public static final int etPassword = 2131297306;
    public static final int RES_7F0902BE = 2131296958;
    /**
     * Last field: 0x2BF is 703, so 2131296256 plus 703 gives 2131296959.
     */
    public static final int RES_7F0902BF = 2131296959;
}
