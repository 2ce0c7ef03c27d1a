/*
 * Int constants in the 0x7F11 block, from 2131821077 (0x7F110215) to 2131821718 (0x7F110496). The
 * hex in each name gives its value. Fields are declared out of numeric order, and their order has
 * no effect.
 */
package app.res;

public final class StyleIds {
    /**
     * 0x215 is 533, and 2131820544 plus 533 gives 2131821077, the smallest value in the class.
     */
    public static final int RES_7F110215 = 2131821077;
    public static final int RES_7F110381 = 2131821441;
    public static final int RES_7F11023F = 2131821119;
    public static final int RES_7F110383 = 2131821443;
    public static final int RES_7F110240 = 2131821120;
    public static final int RES_7F110382 = 2131821442;
    public static final int RES_7F110241 = 2131821121;
    public static final int RES_7F110385 = 2131821445;
    public static final int RES_7F11025E = 2131821150;
    public static final int RES_7F110384 = 2131821444;
    public static final int RES_7F11029B = 2131821211;
    public static final int RES_7F110389 = 2131821449;
    public static final int RES_7F1102A5 = 2131821221;
    public static final int RES_7F11038E = 2131821454;
    public static final int RES_7F11031A = 2131821338;
    public static final int RES_7F11038D = 2131821453;
    public static final int RES_7F110329 = 2131821353;
    public static final int RES_7F110390 = 2131821456;
    public static final int RES_7F110361 = 2131821409;
    public static final int RES_7F11038F = 2131821455;
    public static final int RES_7F11036A = 2131821418;
    public static final int RES_7F110392 = 2131821458;
    public static final int RES_7F11036B = 2131821419;
    public static final int RES_7F110391 = 2131821457;
    public static final int RES_7F11036C = 2131821420;
    public static final int RES_7F110393 = 2131821459;
    public static final int RES_7F11036D = 2131821421;
    public static final int RES_7F1103D3 = 2131821523;
    public static final int RES_7F11036E = 2131821422;
    public static final int RES_7F110387 = 2131821447;
    public static final int RES_7F11036F = 2131821423;
    public static final int RES_7F110372 = 2131821426;
    /**
     * 0x37F and 0x380 appear here, well before the run of 0x379 to 0x37E near the end of the file.
     */
    public static final int RES_7F11037F = 2131821439;
    public static final int RES_7F110373 = 2131821427;
    public static final int RES_7F110380 = 2131821440;
    public static final int RES_7F110374 = 2131821428;
    /**
     * Largest value: 0x496 is 1174, so 2131820544 plus 1174 gives 2131821718.
     */
    public static final int RES_7F110496 = 2131821718;
    public static final int RES_7F110377 = 2131821431;
    public static final int RES_7F110394 = 2131821460;
    public static final int RES_7F110379 = 2131821433;
    /**
     * RES_7F11037A onward steps by one per field, up to 2131821438 for 0x37E.
     */
    public static final int RES_7F11037A = 2131821434;
    public static final int RES_7F11037B = 2131821435;
    public static final int RES_7F11037C = 2131821436;
    public static final int RES_7F11037D = 2131821437;
    /**
     * Last field: 0x37E is 894, giving 2131821438, one below the 0x37F value declared earlier.
     */
    public static final int RES_7F11037E = 2131821438;
}
