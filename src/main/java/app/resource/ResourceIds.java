/*
 * Holds fixed integer identifiers as public static final constants, with one nested holder class
 * per kind: attributes, booleans, colors, dimensions, views, integers, layouts, strings, styles
 * and styleables. Nothing here runs logic; callers read the fields directly. Each holder, like the
 * outer class, is final with only a private constructor, so the fields are reached statically. The
 * styleable holder differs from the rest: it pairs int arrays with small index constants that
 * select positions inside them, and several array entries repeat AttrIds values.
 */
package app.resource;

/**
 * Generated resource identifiers, grouped by resource kind.
 */
public final class ResourceIds {

    /**
     * Together with final on the class, this leaves the type usable only through its static nested
     * holders.
     */
    private ResourceIds() {
        // Prevent instantiation
    }

    /**
     * Each field is static final with a literal initializer, so it is a compile-time constant that
     * javac copies into every class reading it; after changing a value here, recompile those
     * callers or they keep the old number.
     */
    public static final class AttrIds {
        private AttrIds() {}

        /**
         * Values rise from field to field but skip numbers, for example attrId8 is 2130969098 and
         * attrId9 is 2130969100, so an id cannot be derived by adding an offset to another.
         */
        public static final int attrId1 = 2130968632;
        public static final int attrId2 = 2130969091;
        public static final int attrId3 = 2130969093;
        public static final int attrId4 = 2130969094;
        public static final int attrId5 = 2130969095;
        public static final int attrId6 = 2130969096;
        public static final int attrId7 = 2130969097;
        public static final int attrId8 = 2130969098;
        public static final int attrId9 = 2130969100;
        public static final int attrId10 = 2130969101;
        public static final int attrId11 = 2130969102;
        public static final int attrId12 = 2130969926;
    }

    public static final class BoolIds {
        private BoolIds() {}

        public static final int boolId1 = 2131100385;
        public static final int boolId2 = 2131100386;
        public static final int boolId3 = 2131100406;
        public static final int boolId4 = 2131100431;
    }

    public static final class ColorIds {
        private ColorIds() {}

        /**
         * colorId1 to colorId7 run consecutively from 2131165310 to 2131165316, and colorId8 to
         * colorId22 from 2131166150 to 2131166164; the gap between the runs means a name's suffix
         * does not predict its value.
         */
        public static final int colorId1 = 2131165310;
        public static final int colorId2 = 2131165311;
        public static final int colorId3 = 2131165312;
        public static final int colorId4 = 2131165313;
        public static final int colorId5 = 2131165314;
        public static final int colorId6 = 2131165315;
        public static final int colorId7 = 2131165316;
        public static final int colorId8 = 2131166150;
        public static final int colorId9 = 2131166151;
        public static final int colorId10 = 2131166152;
        public static final int colorId11 = 2131166153;
        public static final int colorId12 = 2131166154;
        public static final int colorId13 = 2131166155;
        public static final int colorId14 = 2131166156;
        public static final int colorId15 = 2131166157;
        public static final int colorId16 = 2131166158;
        public static final int colorId17 = 2131166159;
        public static final int colorId18 = 2131166160;
        public static final int colorId19 = 2131166161;
        public static final int colorId20 = 2131166162;
        public static final int colorId21 = 2131166163;
        public static final int colorId22 = 2131166164;
    }

    public static final class DimenIds {
        private DimenIds() {}

        public static final int dimenId1 = 2131231574;
        public static final int dimenId2 = 2131231575;
        public static final int dimenId3 = 2131231576;
        public static final int dimenId4 = 2131231577;
        public static final int dimenId5 = 2131231578;
        public static final int dimenId6 = 2131231579;
        public static final int dimenId7 = 2131231580;
        public static final int dimenId8 = 2131231581;
        /**
         * The run skips 2131231582 here, so dimenId9 is not dimenId8 plus one.
         */
        public static final int dimenId9 = 2131231583;
        public static final int dimenId10 = 2131231584;
        public static final int dimenId11 = 2131231585;
        public static final int dimenId12 = 2131231586;
    }

    public static final class ViewIds {
        private ViewIds() {}

        /**
         * viewId1 to viewId26 form an unbroken run from 2131296337 to 2131296362; from viewId27 on
         * the values jump and leave gaps.
         */
        public static final int viewId1 = 2131296337;
        public static final int viewId2 = 2131296338;
        public static final int viewId3 = 2131296339;
        public static final int viewId4 = 2131296340;
        public static final int viewId5 = 2131296341;
        public static final int viewId6 = 2131296342;
        public static final int viewId7 = 2131296343;
        public static final int viewId8 = 2131296344;
        public static final int viewId9 = 2131296345;
        public static final int viewId10 = 2131296346;
        public static final int viewId11 = 2131296347;
        public static final int viewId12 = 2131296348;
        public static final int viewId13 = 2131296349;
        public static final int viewId14 = 2131296350;
        public static final int viewId15 = 2131296351;
        public static final int viewId16 = 2131296352;
        public static final int viewId17 = 2131296353;
        public static final int viewId18 = 2131296354;
        public static final int viewId19 = 2131296355;
        public static final int viewId20 = 2131296356;
        public static final int viewId21 = 2131296357;
        public static final int viewId22 = 2131296358;
        public static final int viewId23 = 2131296359;
        public static final int viewId24 = 2131296360;
        public static final int viewId25 = 2131296361;
        public static final int viewId26 = 2131296362;
        public static final int viewId27 = 2131297630;
        public static final int viewId28 = 2131297799;
        public static final int viewId29 = 2131297801;
        public static final int viewId30 = 2131298116;
        public static final int viewId31 = 2131298117;
        public static final int viewId32 = 2131298118;
        public static final int viewId33 = 2131298119;
        public static final int viewId34 = 2131298123;
        public static final int viewId35 = 2131298125;
        public static final int viewId36 = 2131298126;
        public static final int viewId37 = 2131298127;
        public static final int viewId38 = 2131298135;
        public static final int viewId39 = 2131298136;
        public static final int viewId40 = 2131298183;
        public static final int viewId41 = 2131298190;
        /**
         * The lettered fields are declared after viewId41 but interleave with it by value:
         * viewIdUpperA to viewIdUpperG (2131296363 to 2131296369) continue the run ending at
         * viewId26, while viewIdUpperZ (2131297629) sits just below viewId27 (2131297630). Sort by
         * value, not declaration order.
         */
        public static final int viewIdUpperA = 2131296363;
        public static final int viewIdUpperB = 2131296364;
        public static final int viewIdUpperC = 2131296365;
        public static final int viewIdUpperD = 2131296366;
        public static final int viewIdUpperE = 2131296367;
        public static final int viewIdUpperF = 2131296368;
        public static final int viewIdUpperG = 2131296369;
        public static final int viewIdUpperH = 2131296387;
        public static final int viewIdUpperI = 2131296393;
        public static final int viewIdUpperJ = 2131296394;
        public static final int viewIdUpperK = 2131296412;
        public static final int viewIdUpperL = 2131296417;
        public static final int viewIdUpperM = 2131296474;
        public static final int viewIdUpperN = 2131296568;
        public static final int viewIdUpperO = 2131296706;
        public static final int viewIdUpperP = 2131296961;
        public static final int viewIdUpperQ = 2131297116;
        public static final int viewIdUpperR = 2131297246;
        public static final int viewIdUpperS = 2131297252;
        public static final int viewIdUpperT = 2131297351;
        public static final int viewIdUpperU = 2131297367;
        public static final int viewIdUpperV = 2131297412;
        public static final int viewIdUpperW = 2131297413;
        public static final int viewIdUpperX = 2131297624;
        public static final int viewIdUpperY = 2131297628;
        public static final int viewIdUpperZ = 2131297629;
    }

    public static final class IntegerIds {
        private IntegerIds() {}

        public static final int integerId1 = 2131361874;
    }

    public static final class LayoutIds {
        private LayoutIds() {}

        /**
         * After layoutId1 the values come in consecutive pairs: 2131493223 and 2131493224,
         * 2131493231 and 2131493232, 2131493236 and 2131493237.
         */
        public static final int layoutId1 = 2131493018;
        public static final int layoutId2 = 2131493223;
        public static final int layoutId3 = 2131493224;
        public static final int layoutId4 = 2131493231;
        public static final int layoutId5 = 2131493232;
        public static final int layoutId6 = 2131493236;
        public static final int layoutId7 = 2131493237;
    }

    public static final class StringIds {
        private StringIds() {}

        public static final int stringId1 = 2131953518;
    }

    public static final class StyleIds {
        private StyleIds() {}

        public static final int styleId1 = 2132017692;
        public static final int styleId2 = 2132017693;
        public static final int styleId3 = 2132017695;
        public static final int styleId4 = 2132017698;
        public static final int styleId5 = 2132017700;
        public static final int styleId6 = 2132018058;
        public static final int styleId7 = 2132018059;
    }

    /**
     * Four arrays are each followed by int constants counting up from 0, naming positions in that
     * array: styleableB to styleableF cover the five entries of styleableArrayA, styleableH to
     * styleableN the seven of styleableArrayG, styleableP to styleableY the ten of
     * styleableArrayO, and styleableUpperA to styleableUpperL the twelve of styleableArrayZ.
     * Entries in every array are in ascending order.
     */
    public static final class StyleableIds {
        private StyleableIds() {}

        public static final int[] styleableArrayA = {16843173, 16843551, 16844359, 2130968632, 2130969232};
        /**
         * Example: styleableArrayA[styleableE] is position 3, which holds 2130968632, the same
         * value as AttrIds.attrId1.
         */
        public static final int styleableB = 0;
        public static final int styleableC = 1;
        public static final int styleableD = 2;
        public static final int styleableE = 3;
        public static final int styleableF = 4;
        /**
         * The first six entries equal AttrIds.attrId3 through attrId8 in the same order, followed
         * by 2130969099.
         */
        public static final int[] styleableArrayG = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
                2130969098, 2130969099};
        /**
         * Example: styleableArrayG[styleableM] is position 5, which holds 2130969098, the value of
         * AttrIds.attrId8.
         */
        public static final int styleableH = 0;
        public static final int styleableI = 1;
        public static final int styleableJ = 2;
        public static final int styleableK = 3;
        public static final int styleableL = 4;
        public static final int styleableM = 5;
        public static final int styleableN = 6;
        public static final int styleableUpperN = 0;
        public static final int styleableUpperO = 1;
        /**
         * The last five entries are the values of AttrIds.attrId2, attrId9, attrId10, attrId11 and
         * attrId12.
         */
        public static final int[] styleableArrayO = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091,
                2130969100, 2130969101, 2130969102, 2130969926};
        /**
         * Example: styleableArrayO[styleableU] is position 5, holding 2130969091, the value of
         * AttrIds.attrId2. styleableY, position 9, is the last valid index and selects 2130969926.
         * A new index past 9 would throw ArrayIndexOutOfBoundsException unless the array grows
         * too.
         */
        public static final int styleableP = 0;
        public static final int styleableQ = 1;
        public static final int styleableR = 2;
        public static final int styleableS = 3;
        public static final int styleableT = 4;
        public static final int styleableU = 5;
        public static final int styleableV = 6;
        public static final int styleableW = 7;
        public static final int styleableX = 8;
        public static final int styleableY = 9;
        public static final int[] styleableArrayZ = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * styleableUpperA to styleableUpperL give positions 0 to 11 of the 12-entry
         * styleableArrayZ.
         */
        public static final int styleableUpperA = 0;
        public static final int styleableUpperB = 1;
        public static final int styleableUpperC = 2;
        public static final int styleableUpperD = 3;
        public static final int styleableUpperE = 4;
        public static final int styleableUpperF = 5;
        public static final int styleableUpperG = 6;
        public static final int styleableUpperH = 7;
        public static final int styleableUpperI = 8;
        public static final int styleableUpperJ = 9;
        public static final int styleableUpperK = 10;
        public static final int styleableUpperL = 11;
        /**
         * Its first value, 16843173, is also the first entry of styleableArrayA; no index
         * constants are declared after it.
         */
        public static final int[] styleableArrayUpperM = {16843173, 16844052};
    }
}
