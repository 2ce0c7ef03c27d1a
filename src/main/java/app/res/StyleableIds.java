/*
 * Holds static data and no behaviour. The int constants hold values from 0 to 73 and read as
 * positions. The int arrays each hold a fixed sequence of large int values. No constant is tied to
 * any array in the code, so what a position such as 14 selects depends on the array a caller pairs
 * it with. A position at or past that array's length throws ArrayIndexOutOfBoundsException at
 * runtime. Every field is set when the class is initialised, before any read, so callers need no
 * setup and no call order.
 */
package app.res;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed but still has the
 * implicit public no-argument constructor. Every member is static, so an instance would carry no
 * state of its own, and all reads go through the class name.
 */
public final class StyleableIds {

    /**
     * Each int field here has a constant initializer, which makes it a compile-time constant that
     * Java copies into every class that reads it. Changing a value therefore reaches only the
     * callers that are recompiled. cachedConfig holds 18, the position just below the unbroken
     * set1 run that follows.
     */
    public static final int cachedConfig = 18;
    /**
     * set1Index19 through set1Index26 cover the eight positions 19 to 26 with no gap, and each
     * name's suffix equals its value, as with every setNIndexK name here. Read as positions, they
     * need an array of at least 27 entries. attrsMain, with 29, is one such array, though nothing
     * in the code pairs them.
     */
    public static final int set1Index19 = 19;
    public static final int set1Index20 = 20;
    public static final int set1Index21 = 21;
    public static final int set1Index22 = 22;
    public static final int set1Index23 = 23;
    public static final int set1Index24 = 24;
    public static final int set1Index25 = 25;
    public static final int set1Index26 = 26;
    /**
     * The set2 trio covers 0, 1 and 2, so as positions they fit any array of three or more
     * entries. In three-entry arrays such as attrGroup3, attrGroup21 and attrGroup23, 2 is the
     * last valid slot.
     */
    public static final int set2Index0 = 0;
    public static final int set2Index1 = 1;
    public static final int set2Index2 = 2;
    /**
     * set3 runs unbroken from 0 to 21, then jumps to 23 and has no constant for 22. Its largest
     * value, 23, needs at least 24 entries; attrGroup14 and attrGroup24 have exactly 24, so there
     * it would be the final slot.
     */
    public static final int set3Index0 = 0;
    public static final int set3Index1 = 1;
    public static final int set3Index2 = 2;
    public static final int set3Index3 = 3;
    public static final int set3Index4 = 4;
    public static final int set3Index5 = 5;
    public static final int set3Index6 = 6;
    public static final int set3Index7 = 7;
    public static final int set3Index8 = 8;
    public static final int set3Index9 = 9;
    public static final int set3Index10 = 10;
    public static final int set3Index11 = 11;
    public static final int set3Index12 = 12;
    public static final int set3Index13 = 13;
    public static final int set3Index14 = 14;
    public static final int set3Index15 = 15;
    public static final int set3Index16 = 16;
    public static final int set3Index17 = 17;
    public static final int set3Index18 = 18;
    public static final int set3Index19 = 19;
    public static final int set3Index20 = 20;
    public static final int set3Index21 = 21;
    public static final int set3Index23 = 23;
    /**
     * set4 names 0 and 1, leaves 2 unnamed, then runs unbroken from 3 to 31. Value 31 needs an
     * array of at least 32 entries. Only eight arrays here are that long: attrGroup9, attrGroup19,
     * attrGroup28, attrGroup29, attrGroup31, attrGroup56, attrGroup91 and attrGroup122.
     */
    public static final int set4Index0 = 0;
    public static final int set4Index1 = 1;
    public static final int set4Index3 = 3;
    public static final int set4Index4 = 4;
    public static final int set4Index5 = 5;
    public static final int set4Index6 = 6;
    public static final int set4Index7 = 7;
    public static final int set4Index8 = 8;
    public static final int set4Index9 = 9;
    public static final int set4Index10 = 10;
    public static final int set4Index11 = 11;
    public static final int set4Index12 = 12;
    public static final int set4Index13 = 13;
    public static final int set4Index14 = 14;
    public static final int set4Index15 = 15;
    public static final int set4Index16 = 16;
    public static final int set4Index17 = 17;
    public static final int set4Index18 = 18;
    public static final int set4Index19 = 19;
    public static final int set4Index20 = 20;
    public static final int set4Index21 = 21;
    public static final int set4Index22 = 22;
    public static final int set4Index23 = 23;
    public static final int set4Index24 = 24;
    public static final int set4Index25 = 25;
    public static final int set4Index26 = 26;
    public static final int set4Index27 = 27;
    public static final int set4Index28 = 28;
    public static final int set4Index29 = 29;
    public static final int set4Index30 = 30;
    public static final int set4Index31 = 31;
    /**
     * set5 pairs the first position, 0, with 32 to 37 and 39 to 41, skipping 38 and everything
     * from 1 to 31. Value 41 needs at least 42 entries; attrGroup19 has exactly 42, so 41 would be
     * its last slot.
     */
    public static final int set5Index0 = 0;
    public static final int set5Index32 = 32;
    public static final int set5Index33 = 33;
    public static final int set5Index34 = 34;
    public static final int set5Index35 = 35;
    public static final int set5Index36 = 36;
    public static final int set5Index37 = 37;
    public static final int set5Index39 = 39;
    public static final int set5Index40 = 40;
    public static final int set5Index41 = 41;
    /**
     * set6 and set8 each cover 0 and 1, and set7 covers 0 to 2. A two-entry array such as
     * attrsCheck accepts only 0 and 1, so set7Index2 would overrun it.
     */
    public static final int set6Index0 = 0;
    public static final int set6Index1 = 1;
    public static final int set7Index0 = 0;
    public static final int set7Index1 = 1;
    public static final int set7Index2 = 2;
    public static final int set8Index0 = 0;
    public static final int set8Index1 = 1;
    /**
     * set9Index0 is 0, the first slot of any array with at least one entry. attrsEmpty and
     * attrGroup4 have no entries, so even 0 overruns those two.
     */
    public static final int set9Index0 = 0;
    /**
     * set10 repeats the 0, 1, 2 values of set2 and set7. Because the values coincide, nothing at
     * runtime can tell which set a given 1 came from; only the source name differs.
     */
    public static final int set10Index0 = 0;
    public static final int set10Index1 = 1;
    public static final int set10Index2 = 2;
    /**
     * set11Index2 is the only set11 constant, naming position 2 and leaving 0 and 1 without names.
     */
    public static final int set11Index2 = 2;
    /**
     * set12 covers 0 to 6 without gaps, seven positions. That is exactly the span of the
     * seven-entry arrays attrGroup7, attrGroup20, attrGroup33, attrGroup37, attrGroup42,
     * attrGroup63 and attrGroup74.
     */
    public static final int set12Index0 = 0;
    public static final int set12Index1 = 1;
    public static final int set12Index2 = 2;
    public static final int set12Index3 = 3;
    public static final int set12Index4 = 4;
    public static final int set12Index5 = 5;
    public static final int set12Index6 = 6;
    /**
     * set13 names 0, 1, 2 and 4 but not 3. Position 4 is the last slot of five-entry arrays such
     * as attrGroup13 and attrGroup26.
     */
    public static final int set13Index0 = 0;
    public static final int set13Index1 = 1;
    public static final int set13Index2 = 2;
    public static final int set13Index4 = 4;
    /**
     * set14 starts at 3 rather than 0, runs to 16, skips 17 and 18, and ends with 19 to 21. The
     * largest value, 21, needs 22 entries; attrGroup8 and attrGroup64 each have exactly 22.
     */
    public static final int set14Index3 = 3;
    public static final int set14Index4 = 4;
    public static final int set14Index5 = 5;
    public static final int set14Index6 = 6;
    public static final int set14Index7 = 7;
    public static final int set14Index8 = 8;
    public static final int set14Index9 = 9;
    public static final int set14Index10 = 10;
    public static final int set14Index11 = 11;
    public static final int set14Index12 = 12;
    public static final int set14Index13 = 13;
    public static final int set14Index14 = 14;
    public static final int set14Index15 = 15;
    public static final int set14Index16 = 16;
    public static final int set14Index19 = 19;
    public static final int set14Index20 = 20;
    public static final int set14Index21 = 21;
    /**
     * set15 covers 0 to 3, the full span of four-entry arrays such as attrsLayout, attrGroup2 and
     * attrGroup5.
     */
    public static final int set15Index0 = 0;
    public static final int set15Index1 = 1;
    public static final int set15Index2 = 2;
    public static final int set15Index3 = 3;
    /**
     * set16 covers 1 to 3 and has no constant for 0.
     */
    public static final int set16Index1 = 1;
    public static final int set16Index2 = 2;
    public static final int set16Index3 = 3;
    /**
     * set17 names 3, 4 and 5, leaves 6 unnamed, then names 7 to 10. Value 10 is the last slot of
     * 11-entry arrays such as attrGroup34, attrGroup66 and attrGroup69.
     */
    public static final int set17Index3 = 3;
    public static final int set17Index4 = 4;
    public static final int set17Index5 = 5;
    public static final int set17Index7 = 7;
    public static final int set17Index8 = 8;
    public static final int set17Index9 = 9;
    public static final int set17Index10 = 10;
    /**
     * set18 covers ten positions, 0 to 9. attrGroup43, attrGroup83 and attrGroup105 each have
     * exactly ten entries, so 9 would be their final slot.
     */
    public static final int set18Index0 = 0;
    public static final int set18Index1 = 1;
    public static final int set18Index2 = 2;
    public static final int set18Index3 = 3;
    public static final int set18Index4 = 4;
    public static final int set18Index5 = 5;
    public static final int set18Index6 = 6;
    public static final int set18Index7 = 7;
    public static final int set18Index8 = 8;
    public static final int set18Index9 = 9;
    /**
     * set19 covers 0 to 4 and then 6, with no constant for 5.
     */
    public static final int set19Index0 = 0;
    public static final int set19Index1 = 1;
    public static final int set19Index2 = 2;
    public static final int set19Index3 = 3;
    public static final int set19Index4 = 4;
    public static final int set19Index6 = 6;
    /**
     * set20 begins at 6 and runs unbroken to 10, so it needs at least 11 entries even though it
     * names no low positions.
     */
    public static final int set20Index6 = 6;
    public static final int set20Index7 = 7;
    public static final int set20Index8 = 8;
    public static final int set20Index9 = 9;
    public static final int set20Index10 = 10;
    /**
     * set21 and set22 each hold just 0 and 1, the same values as set6 and set8.
     */
    public static final int set21Index0 = 0;
    public static final int set21Index1 = 1;
    public static final int set22Index0 = 0;
    public static final int set22Index1 = 1;
    public static final int set23Index0 = 0;
    public static final int set23Index1 = 1;
    public static final int set23Index2 = 2;
    public static final int set24Index0 = 0;
    public static final int set24Index1 = 1;
    public static final int set24Index2 = 2;
    /**
     * set25 names only 0 and 5. Value 5 needs a six-entry array such as attrsButton, attrsFrame or
     * attrGroup62, where it is the final slot.
     */
    public static final int set25Index0 = 0;
    public static final int set25Index5 = 5;
    /**
     * set26 covers 1 to 4 and has no constant for 0.
     */
    public static final int set26Index1 = 1;
    public static final int set26Index2 = 2;
    public static final int set26Index3 = 3;
    public static final int set26Index4 = 4;
    /**
     * set27 covers 0 to 4, the whole of a five-entry array such as attrGroup61 or attrGroup78.
     */
    public static final int set27Index0 = 0;
    public static final int set27Index1 = 1;
    public static final int set27Index2 = 2;
    public static final int set27Index3 = 3;
    public static final int set27Index4 = 4;
    /**
     * set28 covers 0 to 4 and then jumps to 8, so it needs at least nine entries while leaving 5
     * to 7 unnamed.
     */
    public static final int set28Index0 = 0;
    public static final int set28Index1 = 1;
    public static final int set28Index2 = 2;
    public static final int set28Index3 = 3;
    public static final int set28Index4 = 4;
    public static final int set28Index8 = 8;
    /**
     * set29 starts at 5 and runs unbroken to 15, eleven positions, and needs at least 16 entries.
     * attrGroup89 and attrGroup120 have exactly 16.
     */
    public static final int set29Index5 = 5;
    public static final int set29Index6 = 6;
    public static final int set29Index7 = 7;
    public static final int set29Index8 = 8;
    public static final int set29Index9 = 9;
    public static final int set29Index10 = 10;
    public static final int set29Index11 = 11;
    public static final int set29Index12 = 12;
    public static final int set29Index13 = 13;
    public static final int set29Index14 = 14;
    public static final int set29Index15 = 15;
    /**
     * set30Index1 stands alone. Value 1 is the last valid slot of any two-entry array.
     */
    public static final int set30Index1 = 1;
    /**
     * set31 names 0, skips 1, then runs unbroken from 2 to 12. Value 12 is the final slot of a
     * 13-entry array such as attrGroup17 or attrGroup55.
     */
    public static final int set31Index0 = 0;
    public static final int set31Index2 = 2;
    public static final int set31Index3 = 3;
    public static final int set31Index4 = 4;
    public static final int set31Index5 = 5;
    public static final int set31Index6 = 6;
    public static final int set31Index7 = 7;
    public static final int set31Index8 = 8;
    public static final int set31Index9 = 9;
    public static final int set31Index10 = 10;
    public static final int set31Index11 = 11;
    public static final int set31Index12 = 12;
    /**
     * set32 names 7, then 13 to 25, leaving 8 to 12 unnamed. Value 25 needs at least 26 entries.
     */
    public static final int set32Index7 = 7;
    public static final int set32Index13 = 13;
    public static final int set32Index14 = 14;
    public static final int set32Index15 = 15;
    public static final int set32Index16 = 16;
    public static final int set32Index17 = 17;
    public static final int set32Index18 = 18;
    public static final int set32Index19 = 19;
    public static final int set32Index20 = 20;
    public static final int set32Index21 = 21;
    public static final int set32Index22 = 22;
    public static final int set32Index23 = 23;
    public static final int set32Index24 = 24;
    public static final int set32Index25 = 25;
    /**
     * set33 names 1, then 26 to 28, then 31 to 35, leaving 29 and 30 unnamed. Value 35 needs at
     * least 36 entries, which attrGroup91 has exactly.
     */
    public static final int set33Index1 = 1;
    public static final int set33Index26 = 26;
    public static final int set33Index27 = 27;
    public static final int set33Index28 = 28;
    public static final int set33Index31 = 31;
    public static final int set33Index32 = 32;
    public static final int set33Index33 = 33;
    public static final int set33Index34 = 34;
    public static final int set33Index35 = 35;
    /**
     * binding holds 9 and sits between the set33 and set35 groups; no set34 names exist. Its value
     * equals set18Index9 and set38Index9, so a comparison by value cannot tell these apart.
     */
    public static final int binding = 9;
    /**
     * set35, set36, set39 and set50 each consist of a single constant for position 0.
     */
    public static final int set35Index0 = 0;
    public static final int set36Index0 = 0;
    /**
     * set37 names 0 and 2 but not 1.
     */
    public static final int set37Index0 = 0;
    public static final int set37Index2 = 2;
    /**
     * set38 covers 0 to 9, the same ten values as set18.
     */
    public static final int set38Index0 = 0;
    public static final int set38Index1 = 1;
    public static final int set38Index2 = 2;
    public static final int set38Index3 = 3;
    public static final int set38Index4 = 4;
    public static final int set38Index5 = 5;
    public static final int set38Index6 = 6;
    public static final int set38Index7 = 7;
    public static final int set38Index8 = 8;
    public static final int set38Index9 = 9;
    public static final int set39Index0 = 0;
    /**
     * ruleCount holds 11 and sits between set39 and set40. Like every field here it is a plain
     * int, so the compiler checks nothing about where it is used.
     */
    public static final int ruleCount = 11;
    /**
     * set40 covers 1 to 6, skips 7 and 8, then names 9 and 10. It has no constant for 0.
     */
    public static final int set40Index1 = 1;
    public static final int set40Index2 = 2;
    public static final int set40Index3 = 3;
    public static final int set40Index4 = 4;
    public static final int set40Index5 = 5;
    public static final int set40Index6 = 6;
    public static final int set40Index9 = 9;
    public static final int set40Index10 = 10;
    /**
     * set41 names 2 and 3; set42 continues the same idea with 3 to 6. Neither names position 0.
     */
    public static final int set41Index2 = 2;
    public static final int set41Index3 = 3;
    public static final int set42Index3 = 3;
    public static final int set42Index4 = 4;
    public static final int set42Index5 = 5;
    public static final int set42Index6 = 6;
    /**
     * set43 covers 0 to 7, eight positions. That is exactly the span of eight-entry arrays such as
     * attrsDialog, attrGroup35, attrGroup50 and attrGroup90.
     */
    public static final int set43Index0 = 0;
    public static final int set43Index1 = 1;
    public static final int set43Index2 = 2;
    public static final int set43Index3 = 3;
    public static final int set43Index4 = 4;
    public static final int set43Index5 = 5;
    public static final int set43Index6 = 6;
    public static final int set43Index7 = 7;
    /**
     * set44 names 1, 8 and 9 only. set45 names just 4.
     */
    public static final int set44Index1 = 1;
    public static final int set44Index8 = 8;
    public static final int set44Index9 = 9;
    public static final int set45Index4 = 4;
    /**
     * set46 covers 0 to 13 without gaps, fourteen positions. That is exactly the length of
     * attrGroup49 and attrGroup116.
     */
    public static final int set46Index0 = 0;
    public static final int set46Index1 = 1;
    public static final int set46Index2 = 2;
    public static final int set46Index3 = 3;
    public static final int set46Index4 = 4;
    public static final int set46Index5 = 5;
    public static final int set46Index6 = 6;
    public static final int set46Index7 = 7;
    public static final int set46Index8 = 8;
    public static final int set46Index9 = 9;
    public static final int set46Index10 = 10;
    public static final int set46Index11 = 11;
    public static final int set46Index12 = 12;
    public static final int set46Index13 = 13;
    /**
     * etAccount holds 16, placed just before set47's run from 14 to 22. Its value matches
     * set4Index16, set14Index16 and others, so equality checks cannot separate them.
     */
    public static final int etAccount = 16;
    public static final int set47Index14 = 14;
    public static final int set47Index15 = 15;
    public static final int set47Index16 = 16;
    public static final int set47Index17 = 17;
    public static final int set47Index18 = 18;
    public static final int set47Index19 = 19;
    public static final int set47Index20 = 20;
    public static final int set47Index21 = 21;
    public static final int set47Index22 = 22;
    /**
     * set48 names 5, then 23 to 26. Value 26 needs at least 27 entries.
     */
    public static final int set48Index5 = 5;
    public static final int set48Index23 = 23;
    public static final int set48Index24 = 24;
    public static final int set48Index25 = 25;
    public static final int set48Index26 = 26;
    /**
     * set49 covers 0 to 10, then 12 and 14, leaving 11 and 13 unnamed. Value 14 needs 15 entries.
     */
    public static final int set49Index0 = 0;
    public static final int set49Index1 = 1;
    public static final int set49Index2 = 2;
    public static final int set49Index3 = 3;
    public static final int set49Index4 = 4;
    public static final int set49Index5 = 5;
    public static final int set49Index6 = 6;
    public static final int set49Index7 = 7;
    public static final int set49Index8 = 8;
    public static final int set49Index9 = 9;
    public static final int set49Index10 = 10;
    public static final int set49Index12 = 12;
    public static final int set49Index14 = 14;
    public static final int set50Index0 = 0;
    /**
     * set51 names 0, 1 and 2, then 6. Value 6 needs a seven-entry array.
     */
    public static final int set51Index0 = 0;
    public static final int set51Index1 = 1;
    public static final int set51Index2 = 2;
    public static final int set51Index6 = 6;
    /**
     * set52 runs unbroken from 3 to 26, twenty-four positions. The top value needs 27 entries;
     * attrGroup10 and attrGroup119 have exactly 27, so 26 would be their last slot.
     */
    public static final int set52Index3 = 3;
    public static final int set52Index4 = 4;
    public static final int set52Index5 = 5;
    public static final int set52Index6 = 6;
    public static final int set52Index7 = 7;
    public static final int set52Index8 = 8;
    public static final int set52Index9 = 9;
    public static final int set52Index10 = 10;
    public static final int set52Index11 = 11;
    public static final int set52Index12 = 12;
    public static final int set52Index13 = 13;
    public static final int set52Index14 = 14;
    public static final int set52Index15 = 15;
    public static final int set52Index16 = 16;
    public static final int set52Index17 = 17;
    public static final int set52Index18 = 18;
    public static final int set52Index19 = 19;
    public static final int set52Index20 = 20;
    public static final int set52Index21 = 21;
    public static final int set52Index22 = 22;
    public static final int set52Index23 = 23;
    public static final int set52Index24 = 24;
    public static final int set52Index25 = 25;
    public static final int set52Index26 = 26;
    /**
     * set53 names 7, then runs unbroken from 27 to 44. Value 44 needs at least 45 entries. Among
     * these arrays, only attrGroup9, attrGroup28, attrGroup29, attrGroup31, attrGroup56 and
     * attrGroup122 are that long.
     */
    public static final int set53Index7 = 7;
    public static final int set53Index27 = 27;
    public static final int set53Index28 = 28;
    public static final int set53Index29 = 29;
    public static final int set53Index30 = 30;
    public static final int set53Index31 = 31;
    public static final int set53Index32 = 32;
    public static final int set53Index33 = 33;
    public static final int set53Index34 = 34;
    public static final int set53Index35 = 35;
    public static final int set53Index36 = 36;
    public static final int set53Index37 = 37;
    public static final int set53Index38 = 38;
    public static final int set53Index39 = 39;
    public static final int set53Index40 = 40;
    public static final int set53Index41 = 41;
    public static final int set53Index42 = 42;
    public static final int set53Index43 = 43;
    public static final int set53Index44 = 44;
    /**
     * set54Index12, webDavConfig (45) and set54Index46 to 50 together make 45 to 50 one unbroken
     * span. The span continues straight on from set53's 44.
     */
    public static final int set54Index12 = 12;
    public static final int webDavConfig = 45;
    public static final int set54Index46 = 46;
    public static final int set54Index47 = 47;
    public static final int set54Index48 = 48;
    public static final int set54Index49 = 49;
    public static final int set54Index50 = 50;
    /**
     * set55 names 8, then 51 to 61, skips 62 and 63, and resumes at 64 through 71. Value 71 needs
     * at least 72 entries, which again leaves only the six longest arrays.
     */
    public static final int set55Index8 = 8;
    public static final int set55Index51 = 51;
    public static final int set55Index52 = 52;
    public static final int set55Index53 = 53;
    public static final int set55Index54 = 54;
    public static final int set55Index55 = 55;
    public static final int set55Index56 = 56;
    public static final int set55Index57 = 57;
    public static final int set55Index58 = 58;
    public static final int set55Index59 = 59;
    public static final int set55Index60 = 60;
    public static final int set55Index61 = 61;
    public static final int set55Index64 = 64;
    public static final int set55Index65 = 65;
    public static final int set55Index66 = 66;
    public static final int set55Index67 = 67;
    public static final int set55Index68 = 68;
    public static final int set55Index69 = 69;
    public static final int set55Index70 = 70;
    public static final int set55Index71 = 71;
    public static final int set56Index10 = 10;
    /**
     * ptrFrame holds 72, between set56Index10 and set56Index73. Read as a position, it needs at
     * least 73 entries.
     */
    public static final int ptrFrame = 72;
    /**
     * set56Index73 is the largest value in the class and needs 74 entries. attrGroup122 has
     * exactly 74, so 73 is its final slot. attrGroup9 (127), attrGroup28 (124), attrGroup31 (122),
     * attrGroup29 (115) and attrGroup56 (76) are the only other arrays that reach it.
     */
    public static final int set56Index73 = 73;
    /**
     * set57 names 0 to 2 and 13. selectedItem follows with 14, so 13 and 14 form a pair.
     */
    public static final int set57Index0 = 0;
    public static final int set57Index1 = 1;
    public static final int set57Index2 = 2;
    public static final int set57Index13 = 13;
    public static final int selectedItem = 14;
    /**
     * etUrl, etParentDir and etPassword hold 0, 1 and 2, interleaved with set58Index15 and
     * set59Index17. Their values duplicate many setN constants. So == cannot tell etUrl from
     * set2Index0, and a switch using both as case labels fails to compile with a duplicate label.
     */
    public static final int etUrl = 0;
    public static final int set58Index15 = 15;
    public static final int etParentDir = 1;
    public static final int set59Index17 = 17;
    public static final int etPassword = 2;

    /**
     * attrsMain holds 29 values in ascending order, so valid positions run 0 to 28. final fixes
     * only the reference. Since the field is public, any code can overwrite elements, and every
     * reader shares that one array and sees the change. Inserting a value shifts every later entry
     * up by one, so a fixed position constant would then read a different value.
     */
    public static final int[] attrsMain = new int[]{
        2130968649, 2130968656, 2130968657, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904,
        2130968905, 2130968986, 2130969006, 2130969007, 2130969040, 2130969159, 2130969167, 2130969173,
        2130969174, 2130969181, 2130969198, 2130969232, 2130969359, 2130969534, 2130969588, 2130969597,
        2130969598, 2130969734, 2130969738, 2130969873, 2130969887
    };
    /**
     * attrsAccent has one entry, so only position 0 is valid. Its value, 16842931, is also the
     * first entry of attrGroup33, attrGroup58 and attrGroup91.
     */
    public static final int[] attrsAccent = new int[]{
        16842931
    };
    /**
     * attrsDivider has one entry, 16843071. That value opens attrGroup17 and also appears in
     * attrGroup28, attrGroup29, attrGroup31, attrGroup122 and attrGroup125.
     */
    public static final int[] attrsDivider = new int[]{
        16843071
    };
    /**
     * attrsEmpty has length 0. A loop over it runs zero times, and any index, even 0, throws. It
     * is a separate object from the also-empty attrGroup4, so == between them is false while
     * Arrays.equals is true.
     */
    public static final int[] attrsEmpty = new int[]{
    };
    /**
     * attrsButton holds six values, and all but 2130968814 also occur in attrsMain at other
     * positions. For example, 2130969159 sits at index 3 here but at index 13 in attrsMain. A
     * position that is right for one array is therefore wrong for the other.
     */
    public static final int[] attrsButton = new int[]{
        2130968649, 2130968656, 2130968814, 2130969159, 2130969738, 2130969887
    };
    /**
     * attrsCheck has two entries, so valid positions are 0 and 1 only.
     */
    public static final int[] attrsCheck = new int[]{
        2130969067, 2130969215
    };
    /**
     * attrsDialog holds eight values in ascending order. The single smaller value, 16842994, comes
     * first.
     */
    public static final int[] attrsDialog = new int[]{
        16842994, 2130968727, 2130968730, 2130969348, 2130969349, 2130969530, 2130969677, 2130969685
    };
    /**
     * attrsFrame holds six values, identical in content and order to attrGroup113. The two are
     * still distinct objects, so writing into one leaves the other unchanged.
     */
    public static final int[] attrsFrame = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * attrsImage has two entries. Its second, 16843161, is the first entry of attrsLayout and the
     * only entry of attrGroup114, so that value sits at index 1 here and index 0 in those two.
     */
    public static final int[] attrsImage = new int[]{
        16842960, 16843161
    };
    public static final int[] attrsLayout = new int[]{
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * attrGroup1 holds nine values in ascending order: three smaller ones, then six larger ones.
     * Valid positions run 0 to 8.
     */
    public static final int[] attrGroup1 = new int[]{
        16842964, 16843919, 16844096, 2130969040, 2130969068, 2130969336, 2130969337, 2130969338,
        2130969724
    };
    public static final int[] attrGroup2 = new int[]{
        2130969715, 2130969716, 2130969720, 2130969721
    };
    public static final int[] attrGroup3 = new int[]{
        2130969332, 2130969333, 2130969334
    };
    /**
     * attrGroup4 is empty like attrsEmpty. Any position read from it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrGroup4 = new int[]{
    };
    public static final int[] attrGroup5 = new int[]{
        16843033, 2130969704, 2130969869, 2130969870
    };
    /**
     * attrGroup6 holds four values. Its first, 16843074, reappears as the third entry of
     * attrGroup116.
     */
    public static final int[] attrGroup6 = new int[]{
        16843074, 2130969862, 2130969863, 2130969864
    };
    /**
     * attrGroup7 holds seven ascending values. Its first, 16842804, also opens attrGroup8,
     * attrGroup19, attrGroup76, attrGroup103, attrGroup104, attrGroup123 and attrGroup125.
     */
    public static final int[] attrGroup7 = new int[]{
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * attrGroup8 holds 22 values, so positions 0 to 21 are valid. Its first entry matches
     * attrGroup7's first entry.
     */
    public static final int[] attrGroup8 = new int[]{
        16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130969019, 2130969020,
        2130969021, 2130969022, 2130969024, 2130969025, 2130969026, 2130969027, 2130969044, 2130969100,
        2130969136, 2130969145, 2130969260, 2130969340, 2130969780, 2130969835
    };
    /**
     * attrGroup9 holds 127 values in ascending order, so positions 0 to 126 are valid. It is the
     * longest array here, and every position constant in the class fits inside it.
     */
    public static final int[] attrGroup9 = new int[]{
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968640,
        2130968699, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968731, 2130968732,
        2130968758, 2130968769, 2130968829, 2130968830, 2130968831, 2130968833, 2130968834, 2130968835,
        2130968836, 2130968861, 2130968863, 2130968884, 2130968915, 2130969003, 2130969004, 2130969005,
        2130969009, 2130969014, 2130969033, 2130969034, 2130969037, 2130969038, 2130969039, 2130969173,
        2130969192, 2130969344, 2130969345, 2130969346, 2130969347, 2130969350, 2130969351, 2130969352,
        2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969564, 2130969565,
        2130969566, 2130969587, 2130969589, 2130969615, 2130969619, 2130969620, 2130969621, 2130969648,
        2130969651, 2130969652, 2130969653, 2130969695, 2130969696, 2130969745, 2130969803, 2130969805,
        2130969806, 2130969807, 2130969809, 2130969810, 2130969811, 2130969812, 2130969823, 2130969824,
        2130969890, 2130969891, 2130969893, 2130969894, 2130969931, 2130969945, 2130969946, 2130969947,
        2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954
    };
    /**
     * attrGroup10 holds 27 values, so 26 is its last valid position.
     */
    public static final int[] attrGroup10 = new int[]{
        2130968638, 2130968650, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968666,
        2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674,
        2130968675, 2130968676, 2130969175, 2130969176, 2130969259, 2130969418, 2130969422, 2130969541,
        2130969543, 2130969929, 2130969930
    };
    public static final int[] attrGroup11 = new int[]{
        16843065, 2130969164, 2130969199, 2130969460, 2130969670, 2130969672, 2130969902, 2130969905,
        2130969910
    };
    /**
     * attrGroup12 holds 17 values, so positions run 0 to 16.
     */
    public static final int[] attrGroup12 = new int[]{
        2130968616, 2130968658, 2130969040, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
        2130969091, 2130969092, 2130969168, 2130969456, 2130969533, 2130969555, 2130969557, 2130969558,
        2130969631
    };
    public static final int[] attrGroup13 = new int[]{
        16843072, 2130968890, 2130969226, 2130969657, 2130969665
    };
    /**
     * attrGroup14 holds 24 values. Near its end, 2130969657 and 2130969665 sit side by side, the
     * same pair that makes up all of attrGroup73.
     */
    public static final int[] attrGroup14 = new int[]{
        16843039, 16843040, 16843840, 2130968658, 2130968683, 2130968684, 2130968685, 2130968686,
        2130968687, 2130968689, 2130968690, 2130968691, 2130968692, 2130969153, 2130969365, 2130969366,
        2130969367, 2130969555, 2130969557, 2130969558, 2130969562, 2130969657, 2130969665, 2130969669
    };
    public static final int[] attrGroup15 = new int[]{
        2130968621
    };
    public static final int[] attrGroup16 = new int[]{
        2130969613, 2130969668
    };
    /**
     * attrGroup17 holds 13 values and opens with 16843071, the sole entry of attrsDivider.
     */
    public static final int[] attrGroup17 = new int[]{
        16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741,
        2130968906, 2130968907, 2130968909, 2130968910, 2130968912
    };
    public static final int[] attrGroup18 = new int[]{
        16843016, 2130968755, 2130968756, 2130968757
    };
    /**
     * attrGroup19 holds 42 values, so 41 is its final valid position.
     */
    public static final int[] attrGroup19 = new int[]{
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968761, 2130968762,
        2130968766, 2130968767, 2130968770, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776,
        2130968777, 2130968778, 2130968779, 2130968780, 2130968785, 2130968786, 2130968787, 2130968789,
        2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130969056,
        2130969165, 2130969182, 2130969186, 2130969633, 2130969657, 2130969665, 2130969674, 2130969825,
        2130969840
    };
    public static final int[] attrGroup20 = new int[]{
        2130968760, 2130968781, 2130968782, 2130968783, 2130969654, 2130969686, 2130969687
    };
    public static final int[] attrGroup21 = new int[]{
        2130969200, 2130969202, 2130969203
    };
    public static final int[] attrGroup22 = new int[]{
        2130968803, 2130968806
    };
    public static final int[] attrGroup23 = new int[]{
        2130968804, 2130969396, 2130969655
    };
    /**
     * attrGroup24 holds 24 values, so positions run 0 to 23.
     */
    public static final int[] attrGroup24 = new int[]{
        2130968818, 2130968819, 2130968820, 2130968913, 2130969070, 2130969071, 2130969072,
        2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969085, 2130969147, 2130969421,
        2130969642, 2130969644, 2130969725, 2130969873, 2130969875, 2130969876, 2130969883, 2130969886,
        2130969889
    };
    public static final int[] attrGroup25 = new int[]{
        2130969270, 2130969271
    };
    public static final int[] attrGroup26 = new int[]{
        16843173, 16843551, 16844359, 2130968622, 2130969255
    };
    public static final int[] attrGroup27 = new int[]{
        16843015, 2130968724, 2130968733, 2130968734
    };
    /**
     * attrGroup28 holds 124 values in ascending order, so positions run 0 to 123. Its first entry,
     * 16842948, also opens attrGroup29, attrGroup31, attrGroup56 and attrGroup100, and is the only
     * entry of attrGroup131.
     */
    public static final int[] attrGroup28 = new int[]{
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968629,
        2130968678, 2130968679, 2130968680, 2130968754, 2130968895, 2130968896, 2130969018, 2130969116,
        2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
        2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133,
        2130969134, 2130969155, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
        2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
        2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
        2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
        2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
        2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969330, 2130969335, 2130969511, 2130969512, 2130969572, 2130969580, 2130969585,
        2130969608, 2130969609, 2130969610, 2130969913, 2130969915, 2130969917, 2130969936
    };
    /**
     * attrGroup29 holds 115 values, so positions run 0 to 114. Much of its later run matches
     * attrGroup28 and attrGroup31, but entries are added and dropped in between. Equal values
     * therefore sit at different indices across the three arrays.
     */
    public static final int[] attrGroup29 = new int[]{
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968678, 2130968679, 2130968680,
        2130968754, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968892, 2130968895,
        2130968896, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131,
        2130969132, 2130969133, 2130969134, 2130969155, 2130969263, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
        2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
        2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
        2130969324, 2130969325, 2130969326, 2130969327, 2130969330, 2130969331, 2130969335
    };
    public static final int[] attrGroup30 = new int[]{
        2130968898, 2130969584
    };
    /**
     * attrGroup31 holds 122 values, so positions run 0 to 121. It begins like attrGroup28 but
     * inserts 16843189 and 16843190 early, so matching later values sit two or more places further
     * along.
     */
    public static final int[] attrGroup31 = new int[]{
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968626, 2130968629, 2130968678, 2130968679, 2130968680, 2130968754, 2130968891, 2130968895,
        2130968896, 2130969002, 2130969018, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
        2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969155, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
        2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
        2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969314, 2130969315,
        2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
        2130969325, 2130969326, 2130969327, 2130969330, 2130969335, 2130969511, 2130969512, 2130969572,
        2130969580, 2130969585, 2130969610, 2130969915, 2130969917
    };
    public static final int[] attrGroup32 = new int[]{
        2130969254, 2130969723
    };
    /**
     * attrGroup33 holds seven values and starts with 16842931, the only entry of attrsAccent.
     */
    public static final int[] attrGroup33 = new int[]{
        16842931, 2130969267, 2130969268, 2130969269, 2130969318, 2130969328, 2130969329
    };
    /**
     * attrGroup34 holds 11 values, so positions run 0 to 10.
     */
    public static final int[] attrGroup34 = new int[]{
        2130968637, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968987,
        2130968988, 2130968989, 2130969458
    };
    public static final int[] attrGroup35 = new int[]{
        2130968634, 2130968635, 2130968677, 2130968826, 2130969023, 2130969152, 2130969694, 2130969846
    };
    /**
     * attrGroup36 has one entry, 2130969040. The same value occurs in attrsMain at index 12 and in
     * attrGroup1, attrGroup12, attrGroup37, attrGroup39, attrGroup64, attrGroup89, attrGroup91,
     * attrGroup103 and attrGroup110.
     */
    public static final int[] attrGroup36 = new int[]{
        2130969040
    };
    public static final int[] attrGroup37 = new int[]{
        2130968817, 2130969040, 2130969078, 2130969079, 2130969165, 2130969674, 2130969678
    };
    /**
     * attrGroup38 holds two values. attrGroup40 holds only its first, 2130968681.
     */
    public static final int[] attrGroup38 = new int[]{
        2130968681, 2130968682
    };
    /**
     * attrGroup39 holds 17 values, so positions run 0 to 16.
     */
    public static final int[] attrGroup39 = new int[]{
        16842766, 2130968658, 2130968659, 2130968698, 2130969040, 2130969056, 2130969093, 2130969094,
        2130969165, 2130969177, 2130969420, 2130969594, 2130969633, 2130969657, 2130969665, 2130969674,
        2130969924
    };
    public static final int[] attrGroup40 = new int[]{
        2130968681
    };
    public static final int[] attrGroup41 = new int[]{
        2130969243, 2130969341
    };
    /**
     * attrGroup42 holds seven consecutive integers from 2130969137 to 2130969143. Each position k
     * therefore holds 2130969137 plus k; for example, position 3 holds 2130969140.
     */
    public static final int[] attrGroup42 = new int[]{
        2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143
    };
    public static final int[] attrGroup43 = new int[]{
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969135, 2130969144, 2130969145,
        2130969146, 2130969922
    };
    public static final int[] attrGroup44 = new int[]{
        16843017, 16843264, 2130969149
    };
    /**
     * attrGroup45 holds three values. attrGroup46 is the same list without its middle value,
     * 16842960, so 16842961 is at index 2 here but at index 1 there.
     */
    public static final int[] attrGroup45 = new int[]{
        16842755, 16842960, 16842961
    };
    public static final int[] attrGroup46 = new int[]{
        16842755, 16842961
    };
    /**
     * attrGroup47 holds 12 values, so positions run 0 to 11.
     */
    public static final int[] attrGroup47 = new int[]{
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static final int[] attrGroup48 = new int[]{
        16843173, 16844052
    };
    /**
     * attrGroup49 holds 14 values, so positions run 0 to 13.
     */
    public static final int[] attrGroup49 = new int[]{
        2130968624, 2130968695, 2130968718, 2130968914, 2130968975, 2130969193, 2130969194, 2130969195,
        2130969196, 2130969553, 2130969635, 2130969636, 2130969638, 2130969938
    };
    public static final int[] attrGroup50 = new int[]{
        2130969365, 2130969366, 2130969367, 2130969555, 2130969557, 2130969558, 2130969560, 2130969562
    };
    public static final int[] attrGroup51 = new int[]{
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968979, 2130969150, 2130969511, 2130969513, 2130969913, 2130969915,
        2130969917
    };
    /**
     * attrGroup52 and attrGroup54 share their first 16 values and then differ. Here the tail runs
     * 2130969940 to 2130969944, while attrGroup54 starts its tail one lower. So 2130969940 is at
     * index 16 here and index 17 there, and both arrays have 21 entries.
     */
    public static final int[] attrGroup52 = new int[]{
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968979, 2130969150, 2130969511, 2130969513, 2130969915, 2130969917, 2130969940,
        2130969941, 2130969942, 2130969943, 2130969944
    };
    public static final int[] attrGroup53 = new int[]{
        2130968979, 2130969018, 2130969150, 2130969252, 2130969513, 2130969572, 2130969575, 2130969576,
        2130969577, 2130969578, 2130969688, 2130969915
    };
    public static final int[] attrGroup54 = new int[]{
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968979, 2130969150, 2130969511, 2130969513, 2130969915, 2130969917, 2130969939,
        2130969940, 2130969941, 2130969942, 2130969943
    };
    public static final int[] attrGroup55 = new int[]{
        2130969150, 2130969513, 2130969514, 2130969515, 2130969544, 2130969546, 2130969547, 2130969919,
        2130969920, 2130969921, 2130969933, 2130969934, 2130969935
    };
    /**
     * attrGroup56 holds 76 values, so positions run 0 to 75. It is the shortest of the six arrays
     * long enough for positions above 44.
     */
    public static final int[] attrGroup56 = new int[]{
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968678, 2130968679, 2130968680, 2130968754, 2130968895, 2130968896, 2130969155, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
        2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
        2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
        2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
        2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
        2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969330, 2130969335, 2130969419,
        2130969424, 2130969459, 2130969463
    };
    public static final int[] attrGroup57 = new int[]{
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969007, 2130969012, 2130969454,
        2130969673
    };
    public static final int[] attrGroup58 = new int[]{
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] attrGroup59 = new int[]{
        2130969197, 2130969201
    };
    public static final int[] attrGroup60 = new int[]{
        16843436, 16843437
    };
    public static final int[] attrGroup61 = new int[]{
        2130968651, 2130968652, 2130968653, 2130968654, 2130968658
    };
    /**
     * attrGroup62 holds six consecutive integers from 2130969368 to 2130969373. Position k holds
     * 2130969368 plus k.
     */
    public static final int[] attrGroup62 = new int[]{
        2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373
    };
    public static final int[] attrGroup63 = new int[]{
        16843296, 16843916, 2130969032, 2130969681, 2130969682, 2130969683, 2130969684
    };
    /**
     * attrGroup64 holds 22 values, so positions run 0 to 21.
     */
    public static final int[] attrGroup64 = new int[]{
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968923,
        2130969040, 2130969181, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969633,
        2130969657, 2130969665, 2130969726, 2130969727, 2130969888
    };
    public static final int[] attrGroup65 = new int[]{
        16842766, 2130968759, 2130969654, 2130969687
    };
    /**
     * attrGroup66 holds 11 values, so positions run 0 to 10.
     */
    public static final int[] attrGroup66 = new int[]{
        16843277, 2130968658, 2130968990, 2130968991, 2130968992, 2130968993, 2130969540, 2130969618,
        2130969955, 2130969956, 2130969957
    };
    public static final int[] attrGroup67 = new int[]{
        16843191, 16843192, 16843193, 16843194, 2130969224, 2130969236, 2130969237, 2130969244,
        2130969245, 2130969250
    };
    public static final int[] attrGroup68 = new int[]{
        16843237, 2130968738, 2130968761, 2130968763, 2130968764, 2130968765, 2130968766, 2130969633,
        2130969657, 2130969665, 2130969717, 2130969726, 2130969727
    };
    /**
     * attrGroup69 holds 11 values. Its last, 2130969926, is also the second entry of attrGroup72
     * and the only entry of attrGroup117.
     */
    public static final int[] attrGroup69 = new int[]{
        16843015, 2130968724, 2130968726, 2130968728, 2130968729, 2130968733, 2130968753, 2130968768,
        2130969057, 2130969064, 2130969926
    };
    public static final int[] attrGroup70 = new int[]{
        2130969718, 2130969719
    };
    public static final int[] attrGroup71 = new int[]{
        2130969008, 2130969010, 2130969011, 2130969013, 2130969261
    };
    /**
     * attrGroup72's two values, 2130968733 and 2130969926, both occur in attrGroup69, at indices 5
     * and 10.
     */
    public static final int[] attrGroup72 = new int[]{
        2130968733, 2130969926
    };
    /**
     * attrGroup73's pair also appears side by side inside attrGroup14, attrGroup39 and
     * attrGroup122, each time at different positions.
     */
    public static final int[] attrGroup73 = new int[]{
        2130969657, 2130969665
    };
    public static final int[] attrGroup74 = new int[]{
        2130969849, 2130969850, 2130969851, 2130969852, 2130969906, 2130969907, 2130969908
    };
    /**
     * attrGroup75 and attrGroup76 differ only in their first entry and share 16844159 and
     * 2130969340 at indices 1 and 2.
     */
    public static final int[] attrGroup75 = new int[]{
        16843958, 16844159, 2130969340
    };
    public static final int[] attrGroup76 = new int[]{
        16842804, 16844159, 2130969340
    };
    public static final int[] attrGroup77 = new int[]{
        2130968658, 2130968805, 2130969253
    };
    public static final int[] attrGroup78 = new int[]{
        2130969360, 2130969362, 2130969533, 2130969735, 2130969874
    };
    public static final int[] attrGroup79 = new int[]{
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * attrGroup80 holds 23 values, so positions run 0 to 22.
     */
    public static final int[] attrGroup80 = new int[]{
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968623, 2130968899,
        2130969187, 2130969188, 2130969542, 2130969671, 2130969896
    };
    public static final int[] attrGroup81 = new int[]{
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969593, 2130969728
    };
    /**
     * attrGroup82 holds six consecutive integers from 2130969465 to 2130969470.
     */
    public static final int[] attrGroup82 = new int[]{
        2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470
    };
    /**
     * attrGroup83 holds ten values, so positions run 0 to 9.
     */
    public static final int[] attrGroup83 = new int[]{
        2130968626, 2130968629, 2130969018, 2130969510, 2130969512, 2130969572, 2130969608,
        2130969609, 2130969610, 2130969915
    };
    public static final int[] attrGroup84 = new int[]{
        2130969545, 2130969548
    };
    public static final int[] attrGroup85 = new int[]{
        2130968632, 2130968976, 2130969263, 2130969471, 2130969511, 2130969675
    };
    public static final int[] attrGroup86 = new int[]{
        2130968994, 2130969264
    };
    public static final int[] attrGroup87 = new int[]{
        2130969777, 2130969778, 2130969779
    };
    public static final int[] attrGroup88 = new int[]{
        16843093, 16843097, 16843173, 2130969364, 2130969657
    };
    /**
     * attrGroup89 holds 16 values, so positions run 0 to 15.
     */
    public static final int[] attrGroup89 = new int[]{
        2130968614, 2130968658, 2130969040, 2130969222, 2130969223, 2130969228, 2130969229, 2130969233,
        2130969234, 2130969235, 2130969247, 2130969248, 2130969249, 2130969250, 2130969258, 2130969455
    };
    public static final int[] attrGroup90 = new int[]{
        2130969158, 2130969231, 2130969457, 2130969555, 2130969560, 2130969562, 2130969657,
        2130969665
    };
    /**
     * attrGroup91 holds 36 values, so 35 is its final valid position.
     */
    public static final int[] attrGroup91 = new int[]{
        16842931, 16842964, 16842973, 16843039, 2130968701, 2130969010, 2130969011, 2130969029,
        2130969040, 2130969158, 2130969223, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230,
        2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
        2130969246, 2130969248, 2130969250, 2130969251, 2130969455, 2130969657, 2130969665, 2130969729,
        2130969730, 2130969731, 2130969732, 2130969897
    };
    public static final int[] attrGroup92 = new int[]{
        2130968802, 2130969776
    };
    /**
     * attrGroup93 holds 19 values, so positions run 0 to 18.
     */
    public static final int[] attrGroup93 = new int[]{
        2130968639, 2130969015, 2130969016, 2130969017, 2130969339, 2130969415, 2130969423, 2130969516,
        2130969538, 2130969550, 2130969634, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
        2130969898, 2130969899, 2130969900
    };
    public static final int[] attrGroup94 = new int[]{
        16843126, 16843465, 2130969552
    };
    public static final int[] attrGroup95 = new int[]{
        2130969714
    };
    public static final int[] attrGroup96 = new int[]{
        16842972, 16843551, 2130969306, 2130969511, 2130969936
    };
    /**
     * attrGroup97's single value, 2130969396, is also the middle entry of attrGroup23.
     */
    public static final int[] attrGroup97 = new int[]{
        2130969396
    };
    public static final int[] attrGroup98 = new int[]{
        2130969461, 2130969928
    };
    public static final int[] attrGroup99 = new int[]{
        2130969554, 2130969561
    };
    /**
     * attrGroup100 holds 12 values, opening with 16842948 like attrGroup28.
     */
    public static final int[] attrGroup100 = new int[]{
        16842948, 16842987, 16842993, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
        2130969266, 2130969632, 2130969693, 2130969705
    };
    public static final int[] attrGroup101 = new int[]{
        2130969216
    };
    public static final int[] attrGroup102 = new int[]{
        2130968688
    };
    /**
     * attrGroup103 holds 13 values, so positions run 0 to 12.
     */
    public static final int[] attrGroup103 = new int[]{
        16842804, 16843087, 16843088, 2130968658, 2130968995, 2130968997, 2130969040, 2130969148,
        2130969166, 2130969533, 2130969726, 2130969727, 2130969871
    };
    /**
     * attrGroup104 holds 29 values, so positions run 0 to 28.
     */
    public static final int[] attrGroup104 = new int[]{
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627, 2130968628,
        2130968641, 2130968648, 2130968658, 2130968807, 2130968889, 2130968996, 2130969154, 2130969158,
        2130969166, 2130969189, 2130969262, 2130969611, 2130969612, 2130969645, 2130969646, 2130969647,
        2130969733, 2130969742, 2130969925, 2130969937
    };
    public static final int[] attrGroup105 = new int[]{
        2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968925, 2130968926, 2130968927,
        2130968928, 2130968929
    };
    public static final int[] attrGroup106 = new int[]{
        2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130969657,
        2130969665, 2130969726, 2130969727
    };
    public static final int[] attrGroup107 = new int[]{
        16843039, 16843040, 16843840, 2130968658, 2130968683, 2130968917, 2130969657, 2130969665
    };
    /**
     * attrGroup108 holds 25 values, so positions run 0 to 24.
     */
    public static final int[] attrGroup108 = new int[]{
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969156, 2130969157, 2130969256,
        2130969257, 2130969462, 2130969847, 2130969848, 2130969853, 2130969854, 2130969855, 2130969859,
        2130969860, 2130969861, 2130969865, 2130969866, 2130969867, 2130969902, 2130969903, 2130969904,
        2130969909
    };
    public static final int[] attrGroup109 = new int[]{
        2130969690, 2130969691, 2130969692
    };
    public static final int[] attrGroup110 = new int[]{
        16843039, 2130968612, 2130968630, 2130968655, 2130968658, 2130968659, 2130969040, 2130969416,
        2130969657, 2130969665
    };
    public static final int[] attrGroup111 = new int[]{
        16842930, 16843126, 16843131, 16843362, 2130969588
    };
    /**
     * attrGroup112's second value, 2130968897, is also the first entry of attrGroup128.
     */
    public static final int[] attrGroup112 = new int[]{
        16842960, 2130968897
    };
    /**
     * attrGroup113 repeats attrsFrame entry for entry, but as its own array object.
     */
    public static final int[] attrGroup113 = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] attrGroup114 = new int[]{
        16843161
    };
    public static final int[] attrGroup115 = new int[]{
        2130968998
    };
    /**
     * attrGroup116 holds 14 values, so positions run 0 to 13.
     */
    public static final int[] attrGroup116 = new int[]{
        16843044, 16843045, 16843074, 2130969676, 2130969697, 2130969743, 2130969744, 2130969746,
        2130969856, 2130969857, 2130969858, 2130969901, 2130969911, 2130969912
    };
    public static final int[] attrGroup117 = new int[]{
        2130969926
    };
    public static final int[] attrGroup118 = new int[]{
        16842754, 16842994, 16843087
    };
    /**
     * attrGroup119 holds 27 values, so 26 is its final valid position.
     */
    public static final int[] attrGroup119 = new int[]{
        2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754,
        2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762,
        2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969770, 2130969771,
        2130969773, 2130969774, 2130969775
    };
    /**
     * attrGroup120 holds 16 values, so positions run 0 to 15.
     */
    public static final int[] attrGroup120 = new int[]{
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969136, 2130969145, 2130969780, 2130969835
    };
    public static final int[] attrGroup121 = new int[]{
        2130969830
    };
    /**
     * attrGroup122 holds 74 ascending values, so positions run 0 to 73. Its last slot matches
     * set56Index73, the largest position constant.
     */
    public static final int[] attrGroup122 = new int[]{
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968707, 2130968708,
        2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
        2130968717, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968977,
        2130968978, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052,
        2130969053, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065,
        2130969066, 2130969069, 2130969160, 2130969161, 2130969162, 2130969163, 2130969169, 2130969170,
        2130969171, 2130969172, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969581,
        2130969582, 2130969583, 2130969590, 2130969591, 2130969592, 2130969657, 2130969665, 2130969707,
        2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969739, 2130969740,
        2130969741
    };
    public static final int[] attrGroup123 = new int[]{
        16842804, 2130969054, 2130969055
    };
    /**
     * attrGroup124 holds 30 values, so positions run 0 to 29.
     */
    public static final int[] attrGroup124 = new int[]{
        16842927, 16843072, 2130968725, 2130968815, 2130968816, 2130968900, 2130968901, 2130968902,
        2130968903, 2130968904, 2130968905, 2130969359, 2130969361, 2130969417, 2130969455, 2130969531,
        2130969532, 2130969588, 2130969734, 2130969736, 2130969737, 2130969873, 2130969877, 2130969878,
        2130969879, 2130969880, 2130969881, 2130969882, 2130969884, 2130969885
    };
    public static final int[] attrGroup125 = new int[]{
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
    };
    /**
     * attrGroup126 holds 12 values, so positions run 0 to 11.
     */
    public static final int[] attrGroup126 = new int[]{
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969913
    };
    /**
     * attrGroup127 holds 11 values, so positions run 0 to 10.
     */
    public static final int[] attrGroup127 = new int[]{
        16842960, 2130968647, 2130968893, 2130968894, 2130969035, 2130969264, 2130969508, 2130969572,
        2130969706, 2130969914, 2130969916
    };
    public static final int[] attrGroup128 = new int[]{
        2130968897, 2130969627, 2130969628, 2130969629, 2130969630
    };
    public static final int[] attrGroup129 = new int[]{
        16842752, 16842970, 2130969556, 2130969559, 2130969845
    };
    public static final int[] attrGroup130 = new int[]{
        16842964, 2130968658, 2130968659
    };
    /**
     * attrGroup131's only value, 16842948, is the first entry of attrGroup28, attrGroup29,
     * attrGroup31, attrGroup56 and attrGroup100, and the second of attrGroup57.
     */
    public static final int[] attrGroup131 = new int[]{
        16842948
    };
    /**
     * attrGroup132 holds three values, so positions run 0 to 2. Like every array here, it is built
     * once during class initialisation and shared by all readers.
     */
    public static final int[] attrGroup132 = new int[]{
        16842960, 16842994, 16842995
    };

}
