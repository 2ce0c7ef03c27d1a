/*
 * Defines int constants for the 0x7F04 block, with values from 2130968631 to 2130969891. Values
 * match the hex in the names: 0x7F040037 is 2130968576 plus 55, which is 2130968631. Nothing here
 * is computed at run time, so the numbers can be read straight off the page.
 */
package app.res;

public final class LayoutIds {
    public static final int RES_7F040037 = 2130968631;
    public static final int RES_7F040385 = 2130969477;
    /**
     * RES_7F040477 through RES_7F040479 are consecutive: 0x477 is 1143, giving 2130969719, then
     * 2130969720 and 2130969721.
     */
    public static final int RES_7F040477 = 2130969719;
    public static final int RES_7F040478 = 2130969720;
    public static final int RES_7F040479 = 2130969721;
    public static final int RES_7F0404AC = 2130969772;
    public static final int RES_7F0404BA = 2130969786;
    public static final int RES_7F0404CC = 2130969804;
    public static final int RES_7F0404D9 = 2130969817;
    public static final int RES_7F0404EA = 2130969834;
    public static final int RES_7F0404F5 = 2130969845;
    /**
     * Largest value in the class: 0x523 is 1315, so 2130968576 plus 1315 gives 2130969891.
     */
    public static final int RES_7F040523 = 2130969891;
    /**
     * From here the list alternates low and high offsets, for example 0x040 (2130968640) followed
     * by 0x389 (2130969481). A field's position in the file changes no value.
     */
    public static final int RES_7F040040 = 2130968640;
    public static final int RES_7F040389 = 2130969481;
    public static final int RES_7F040059 = 2130968665;
    public static final int RES_7F040388 = 2130969480;
    public static final int RES_7F04007E = 2130968702;
    public static final int RES_7F04038D = 2130969485;
    public static final int RES_7F040081 = 2130968705;
    public static final int RES_7F04038B = 2130969483;
    public static final int RES_7F0400B6 = 2130968758;
    public static final int RES_7F04038F = 2130969487;
    public static final int RES_7F0400D4 = 2130968788;
    public static final int RES_7F040394 = 2130969492;
    public static final int RES_7F040101 = 2130968833;
    public static final int RES_7F040393 = 2130969491;
    public static final int RES_7F040102 = 2130968834;
    public static final int RES_7F040397 = 2130969495;
    public static final int RES_7F040104 = 2130968836;
    public static final int RES_7F040395 = 2130969493;
    public static final int RES_7F040114 = 2130968852;
    public static final int RES_7F04039A = 2130969498;
    public static final int RES_7F040116 = 2130968854;
    public static final int RES_7F040398 = 2130969496;
    public static final int RES_7F04011D = 2130968861;
    public static final int RES_7F04039B = 2130969499;
    public static final int RES_7F040124 = 2130968868;
    public static final int RES_7F0403C4 = 2130969540;
    public static final int RES_7F04012A = 2130968874;
    public static final int RES_7F04038E = 2130969486;
    /**
     * Trace: 0x1CF is 463, and 2130968576 plus 463 gives 2130969039.
     */
    public static final int RES_7F0401CF = 2130969039;
    public static final int RES_7F040475 = 2130969717;
    public static final int RES_7F0401D1 = 2130969041;
    public static final int RES_7F040335 = 2130969397;
    public static final int RES_7F0401D2 = 2130969042;
    public static final int RES_7F040343 = 2130969411;
    public static final int RES_7F0401D3 = 2130969043;
    public static final int RES_7F04040F = 2130969615;
    public static final int RES_7F040283 = 2130969219;
    public static final int RES_7F0403C0 = 2130969536;
    public static final int RES_7F040284 = 2130969220;
    public static final int RES_7F04045B = 2130969691;
    public static final int RES_7F04031F = 2130969375;
    public static final int RES_7F040473 = 2130969715;
    public static final int RES_7F040320 = 2130969376;
    public static final int RES_7F040474 = 2130969716;
    public static final int RES_7F040323 = 2130969379;
    public static final int RES_7F040476 = 2130969718;
    public static final int RES_7F04032D = 2130969389;
    /**
     * Last two fields: 0x32D and 0x32E give 2130969389 and 2130969390.
     */
    public static final int RES_7F04032E = 2130969390;
}
