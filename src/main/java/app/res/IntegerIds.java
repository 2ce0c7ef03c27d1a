/*
 * One constant, 2131755008, which is exactly 0x7F100000, with its low 16 bits zero.
 */
package app.res;

public final class IntegerIds {
    public static final int RES_7F100000 = 2131755008;
}
