/*
 * Three int constants, each equal to its name's hex number; 0x7F0A0026 is 2131361830.
 */
package app.res;

public final class BoolIds {
    public static final int RES_7F0A0002 = 2131361794;
    public static final int RES_7F0A0026 = 2131361830;
    public static final int RES_7F0A0032 = 2131361842;
}
