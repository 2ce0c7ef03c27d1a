/*
 * Gives names to int values in the 0x7F07 block. Every value written here lies between 2131165280
 * and 2131166015, so none can equal a value from the other blocks in this package, whose upper
 * halves differ. A name matches its value when read as hex: 0x7F070060 is 2131165184 plus 96,
 * which is 2131165280. Callers read the fields by name only, so the class holds no state and has
 * no call order.
 */
package app.res;

public final class ColorIds {
    /**
     * Every field in this class is a static final int set from a literal, which makes it a
     * compile-time constant. The compiler copies the number into each class that reads it, so
     * changing a value here reaches callers only once they are recompiled.
     */
    public static final int RES_7F070060 = 2131165280;
    public static final int RES_7F0700FA = 2131165434;
    public static final int RES_7F070259 = 2131165785;
    public static final int RES_7F07028A = 2131165834;
    public static final int RES_7F07028B = 2131165835;
    public static final int RES_7F07028D = 2131165837;
    public static final int RES_7F070293 = 2131165843;
    public static final int RES_7F0702B3 = 2131165875;
    public static final int RES_7F0702B4 = 2131165876;
    public static final int RES_7F0702B6 = 2131165878;
    public static final int RES_7F0702BA = 2131165882;
    public static final int RES_7F0702BB = 2131165883;
    public static final int RES_7F0702BC = 2131165884;
    public static final int RES_7F0702C7 = 2131165895;
    public static final int RES_7F0702C8 = 2131165896;
    public static final int RES_7F0702C9 = 2131165897;
    public static final int RES_7F0702CA = 2131165898;
    public static final int RES_7F0702CB = 2131165899;
    public static final int RES_7F0702CC = 2131165900;
    public static final int RES_7F0702E2 = 2131165922;
    public static final int RES_7F0702E4 = 2131165924;
    public static final int RES_7F070301 = 2131165953;
    public static final int RES_7F070302 = 2131165954;
    public static final int RES_7F070303 = 2131165955;
    public static final int RES_7F070323 = 2131165987;
    public static final int RES_7F07032F = 2131165999;
    /**
     * From here the declarations stop rising: 0x7F070061 follows 0x7F07032F. Declaration order has
     * no effect on any value or on lookups by name, because each initializer is a literal and none
     * reads another field.
     */
    public static final int RES_7F070061 = 2131165281;
    /**
     * Trace: 0x33C is 828, and 2131165184 plus 828 gives 2131166012.
     */
    public static final int RES_7F07033C = 2131166012;
    public static final int RES_7F070158 = 2131165528;
    public static final int RES_7F07033D = 2131166013;
    public static final int RES_7F07033E = 2131166014;
    /**
     * Highest value in the class: 0x33F is 831, so the field holds 2131166015.
     */
    public static final int RES_7F07033F = 2131166015;
    public static final int RES_7F070062 = 2131165282;
    public static final int RES_7F0700FB = 2131165435;
    public static final int RES_7F070067 = 2131165287;
    public static final int RES_7F0701DD = 2131165661;
    public static final int RES_7F070068 = 2131165288;
    public static final int RES_7F0701C1 = 2131165633;
    public static final int RES_7F07006A = 2131165290;
    public static final int RES_7F0701E4 = 2131165668;
    public static final int RES_7F07006B = 2131165291;
    public static final int RES_7F07023C = 2131165756;
    public static final int RES_7F07006F = 2131165295;
    public static final int RES_7F07023B = 2131165755;
    public static final int RES_7F070073 = 2131165299;
    public static final int RES_7F070243 = 2131165763;
    public static final int RES_7F070074 = 2131165300;
    public static final int RES_7F07023D = 2131165757;
    public static final int RES_7F070079 = 2131165305;
    public static final int RES_7F07024C = 2131165772;
    public static final int RES_7F07007F = 2131165311;
    public static final int RES_7F07024B = 2131165771;
    public static final int RES_7F070088 = 2131165320;
    public static final int RES_7F07024D = 2131165773;
    public static final int RES_7F070089 = 2131165321;
    public static final int RES_7F07024F = 2131165775;
    public static final int RES_7F07008C = 2131165324;
    public static final int RES_7F0701DE = 2131165662;
    public static final int RES_7F07008E = 2131165326;
    public static final int RES_7F070254 = 2131165780;
    public static final int RES_7F07008F = 2131165327;
    public static final int RES_7F0700F6 = 2131165430;
    public static final int RES_7F0700B5 = 2131165365;
    public static final int RES_7F0700F8 = 2131165432;
    public static final int RES_7F0700B6 = 2131165366;
    public static final int RES_7F070250 = 2131165776;
    public static final int RES_7F0700B9 = 2131165369;
    public static final int RES_7F07024E = 2131165774;
    public static final int RES_7F0700BA = 2131165370;
    public static final int RES_7F070251 = 2131165777;
    public static final int RES_7F0700BB = 2131165371;
    public static final int RES_7F070252 = 2131165778;
    public static final int RES_7F0700BE = 2131165374;
    public static final int RES_7F070253 = 2131165779;
    public static final int RES_7F0700C2 = 2131165378;
    public static final int RES_7F070258 = 2131165784;
    public static final int RES_7F0700C4 = 2131165380;
    /**
     * Last field: 0x7F0700D3 is 2131165184 plus 211, or 2131165395. A new field keeps the
     * name-to-value pattern only if its decimal value matches the hex in its name.
     */
    public static final int RES_7F0700D3 = 2131165395;
}
