/*
 * Four constants with consecutive values 2130837534 to 2130837537, matching hex names 0x7F02001E
 * to 0x7F020021.
 */
package app.res;

public final class DrawableIds {
    public static final int RES_7F02001E = 2130837534;
    public static final int RES_7F02001F = 2130837535;
    public static final int RES_7F020020 = 2130837536;
    public static final int RES_7F020021 = 2130837537;
}
