/*
 * Holds fixed integer ids grouped by kind into nested classes, plus styleable arrays paired with
 * position constants. Nothing is computed: each value is a literal, and every class has only a
 * private constructor that nothing here calls. The int fields are compile-time constants, so Java
 * copies their values into each class that reads them; a changed value reaches callers only after
 * they are recompiled. Most StyleableIds arrays reuse values named in AttrIds.
 */
package resources;

/**
 * The outer class holds no values of its own, only the nested groups.
 */
public final class ResourceIds {
    private ResourceIds() {

    }

    /**
     * Twenty-one values that rise with their suffix; all but one reappear in StyleableIds arrays,
     * and attr13 and attr20 make up all of styleableAttrsB.
     */
    public static final class AttrIds {
        /**
         * Also element 3 of styleableAttrsA.
         */
        public static final int attr01 = 2130968632;
        public static final int attr02 = 2130968894;
        public static final int attr03 = 2130969091;
        public static final int attr04 = 2130969093;
        public static final int attr05 = 2130969094;
        public static final int attr06 = 2130969095;
        public static final int attr07 = 2130969096;
        public static final int attr08 = 2130969097;
        public static final int attr09 = 2130969098;
        public static final int attr10 = 2130969100;
        public static final int attr11 = 2130969101;
        public static final int attr12 = 2130969102;
        public static final int attr13 = 2130969210;
        public static final int attr14 = 2130969243;
        public static final int attr15 = 2130969244;
        public static final int attr16 = 2130969245;
        public static final int attr17 = 2130969294;
        public static final int attr18 = 2130969304;
        public static final int attr19 = 2130969305;
        public static final int attr20 = 2130969703;
        /**
         * Highest attribute value here; it is the last element of styleableAttrsE.
         */
        public static final int attr21 = 2130969926;

        private AttrIds() {

        }
    }

    /**
     * Four ascending values; only color01 and color02 are adjacent, so the suffix gives order, not
     * spacing.
     */
    public static final class ColorIds {
        public static final int color01 = 2131100385;
        public static final int color02 = 2131100386;
        public static final int color03 = 2131100406;
        public static final int color04 = 2131100431;

        private ColorIds() {

        }
    }

    /**
     * Two runs that step by one: dimen01 to dimen07 from 2131165310, and dimen08 to dimen22 from
     * 2131166150.
     */
    public static final class DimenIds {
        public static final int dimen01 = 2131165310;
        public static final int dimen02 = 2131165311;
        public static final int dimen03 = 2131165312;
        public static final int dimen04 = 2131165313;
        public static final int dimen05 = 2131165314;
        public static final int dimen06 = 2131165315;
        public static final int dimen07 = 2131165316;
        /**
         * Start of the second run, 834 above dimen07.
         */
        public static final int dimen08 = 2131166150;
        public static final int dimen09 = 2131166151;
        public static final int dimen10 = 2131166152;
        public static final int dimen11 = 2131166153;
        public static final int dimen12 = 2131166154;
        public static final int dimen13 = 2131166155;
        public static final int dimen14 = 2131166156;
        public static final int dimen15 = 2131166157;
        public static final int dimen16 = 2131166158;
        public static final int dimen17 = 2131166159;
        public static final int dimen18 = 2131166160;
        public static final int dimen19 = 2131166161;
        public static final int dimen20 = 2131166162;
        public static final int dimen21 = 2131166163;
        public static final int dimen22 = 2131166164;

        private DimenIds() {

        }
    }

    /**
     * Steps by one from 2131231574 except for a single gap: drawable08 is 2131231581 and
     * drawable09 is 2131231583.
     */
    public static final class DrawableIds {
        public static final int drawable01 = 2131231574;
        public static final int drawable02 = 2131231575;
        public static final int drawable03 = 2131231576;
        public static final int drawable04 = 2131231577;
        public static final int drawable05 = 2131231578;
        public static final int drawable06 = 2131231579;
        public static final int drawable07 = 2131231580;
        public static final int drawable08 = 2131231581;
        public static final int drawable09 = 2131231583;
        public static final int drawable10 = 2131231584;
        public static final int drawable11 = 2131231585;
        public static final int drawable12 = 2131231586;

        private DrawableIds() {

        }
    }

    /**
     * id27 to id35 are declared before the constructor and id01 to id26 after it; declaration
     * order has no effect on constants, and across all 35 names the value rises with the suffix.
     */
    public static final class IdIds {
        public static final int id27 = 2131298035;
        public static final int id28 = 2131298125;
        public static final int id29 = 2131298126;
        public static final int id30 = 2131298127;
        public static final int id31 = 2131298135;
        public static final int id32 = 2131298136;
        public static final int id33 = 2131298183;
        public static final int id34 = 2131298190;
        public static final int id35 = 2131298210;

        private IdIds() {

        }

        /**
         * Lowest value in the class; this run continues up to id26 at 2131297801, just below id27.
         */
        public static final int id01 = 2131296387;
        public static final int id02 = 2131296393;
        public static final int id03 = 2131296394;
        public static final int id04 = 2131296412;
        public static final int id05 = 2131296417;
        public static final int id06 = 2131296474;
        public static final int id07 = 2131296568;
        public static final int id08 = 2131296569;
        public static final int id09 = 2131296706;
        public static final int id10 = 2131297025;
        public static final int id11 = 2131297116;
        public static final int id12 = 2131297246;
        public static final int id13 = 2131297252;
        public static final int id14 = 2131297351;
        public static final int id15 = 2131297367;
        public static final int id16 = 2131297407;
        public static final int id17 = 2131297412;
        public static final int id18 = 2131297413;
        public static final int id19 = 2131297623;
        public static final int id20 = 2131297624;
        public static final int id21 = 2131297628;
        public static final int id22 = 2131297629;
        public static final int id23 = 2131297630;
        public static final int id24 = 2131297797;
        public static final int id25 = 2131297799;
        public static final int id26 = 2131297801;
    }

    /**
     * Single-value group; its constructor is private like every other holder.
     */
    public static final class IntegerIds {
        public static final int integer01 = 2131361874;

        private IntegerIds() {

        }
    }

    /**
     * Values come in adjacent pairs: layout01 and 02, 03 and 04, and 05 and 06 each differ by one.
     */
    public static final class LayoutIds {
        public static final int layout01 = 2131493223;
        public static final int layout02 = 2131493224;
        public static final int layout03 = 2131493231;
        public static final int layout04 = 2131493232;
        public static final int layout05 = 2131493236;
        public static final int layout06 = 2131493237;

        private LayoutIds() {

        }
    }

    public static final class StringIds {
        /**
         * Sole constant in this group; like every int field here, it is inlined into the classes
         * that read it.
         */
        public static final int string01 = 2131953518;

        private StringIds() {

        }
    }

    /**
     * Values rise with the suffix; style06 and style07 are adjacent, and style08 sits well above
     * the rest.
     */
    public static final class StyleIds {
        public static final int style01 = 2132017692;
        public static final int style02 = 2132017693;
        public static final int style03 = 2132017695;
        public static final int style04 = 2132017698;
        public static final int style05 = 2132017700;
        public static final int style06 = 2132018058;
        public static final int style07 = 2132018059;
        /**
         * The jump from style07 is 284.
         */
        public static final int style08 = 2132018343;

        private StyleIds() {

        }
    }

    // Each attribute array is followed by the indices into it.
    public static final class StyleableIds {
        /**
         * Elements ascend numerically. Each index constant below is a literal position, so
         * styleableAttrsA_3 reads 2130968632, the value named AttrIds.attr01. Inserting an element
         * shifts every later position, so each later index literal has to move with it.
         */
        public static final int[] styleableAttrsA = {16843173, 16843551, 16844359, 2130968632, 2130969232};

        /**
         * Indices run from 0 to one below the array length without gaps; here that is 0 to 4 for
         * five elements.
         */
        public static final int styleableAttrsA_0 = 0;
        public static final int styleableAttrsA_1 = 1;
        public static final int styleableAttrsA_2 = 2;
        public static final int styleableAttrsA_3 = 3;
        /**
         * Index 4 reaches 2130969232, which has no AttrIds name.
         */
        public static final int styleableAttrsA_4 = 4;
        /**
         * Both elements are AttrIds values, attr13 then attr20, so styleableAttrsB_1 selects
         * attr20.
         */
        public static final int[] styleableAttrsB = {2130969210, 2130969703};

        public static final int styleableAttrsB_0 = 0;
        public static final int styleableAttrsB_1 = 1;
        /**
         * Only element 0 lacks an AttrIds name; positions 1 to 6 hold attr14 through attr19 in
         * order, so styleableAttrsC_4 selects attr17.
         */
        public static final int[] styleableAttrsC = {16842931, 2130969243, 2130969244, 2130969245, 2130969294, 2130969304, 2130969305};

        public static final int styleableAttrsC_0 = 0;
        public static final int styleableAttrsC_1 = 1;
        public static final int styleableAttrsC_2 = 2;
        public static final int styleableAttrsC_3 = 3;
        public static final int styleableAttrsC_4 = 4;
        public static final int styleableAttrsC_5 = 5;
        public static final int styleableAttrsC_6 = 6;
        /**
         * Positions 0 to 5 hold attr04 through attr09; position 6, 2130969099, falls between
         * attr09 and attr10 and has no AttrIds name.
         */
        public static final int[] styleableAttrsD = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};

        public static final int styleableAttrsD_0 = 0;
        public static final int styleableAttrsD_1 = 1;
        public static final int styleableAttrsD_2 = 2;
        public static final int styleableAttrsD_3 = 3;
        public static final int styleableAttrsD_4 = 4;
        public static final int styleableAttrsD_5 = 5;
        public static final int styleableAttrsD_6 = 6;
        /**
         * Five smaller values come first, then attr03, attr10, attr11, attr12 and attr21, so
         * styleableAttrsE_5 selects attr03 and styleableAttrsE_9 selects attr21.
         */
        public static final int[] styleableAttrsE = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969926};

        public static final int styleableAttrsE_0 = 0;
        public static final int styleableAttrsE_1 = 1;
        public static final int styleableAttrsE_2 = 2;
        public static final int styleableAttrsE_3 = 3;
        public static final int styleableAttrsE_4 = 4;
        public static final int styleableAttrsE_5 = 5;
        public static final int styleableAttrsE_6 = 6;
        public static final int styleableAttrsE_7 = 7;
        public static final int styleableAttrsE_8 = 8;
        public static final int styleableAttrsE_9 = 9;
        /**
         * Twelve elements, none of them named in AttrIds; its index constants run from 0 to 11.
         */
        public static final int[] styleableAttrsF = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static final int styleableAttrsF_0 = 0;
        public static final int styleableAttrsF_1 = 1;
        public static final int styleableAttrsF_2 = 2;
        public static final int styleableAttrsF_3 = 3;
        public static final int styleableAttrsF_4 = 4;
        public static final int styleableAttrsF_5 = 5;
        public static final int styleableAttrsF_6 = 6;
        public static final int styleableAttrsF_7 = 7;
        public static final int styleableAttrsF_8 = 8;
        public static final int styleableAttrsF_9 = 9;
        public static final int styleableAttrsF_10 = 10;
        public static final int styleableAttrsF_11 = 11;
        /**
         * Element 0 equals element 0 of styleableAttrsA, so styleableAttrsA_0 and
         * styleableAttrsG_0 each reach 16843173, each in its own array.
         */
        public static final int[] styleableAttrsG = {16843173, 16844052};

        public static final int styleableAttrsG_0 = 0;
        public static final int styleableAttrsG_1 = 1;

        private StyleableIds() {

        }
    }
}
