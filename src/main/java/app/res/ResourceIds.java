/*
 * Groups fixed int constants into three nested holders, and no holder can be instantiated. Each
 * named constant, read in hexadecimal, equals the hex suffix of its name; for example
 * attr_7f04002c is 2130968620, which is 0x7f04002c. StyleableIds bundles the attribute values into
 * two ascending arrays and pairs each entry with an index constant, so allIds[allIds_7f04002c]
 * yields 2130968620.
 */
package app.res;

public final class ResourceIds {

    /**
     * Private, so this holder is never instantiated; each nested class repeats the pattern.
     */
    private ResourceIds() {
    }

    /**
     * Thirty-one constants, listed out of numeric order; the same thirty-one values, sorted, make
     * up StyleableIds.allIds.
     */
    public static final class AttrIds {

        /**
         * These four values sit at indices 24 to 27 of subsetIds and at 26 to 29 of allIds.
         */
        public static final int attr_7f040404 = 2130969604;
        public static final int attr_7f040405 = 2130969605;
        public static final int attr_7f040406 = 2130969606;
        public static final int attr_7f040407 = 2130969607;
        /**
         * Largest value in this group, so it is the last element of both arrays.
         */
        public static final int attr_7f040550 = 2130969936;
        /**
         * Only this constant and attr_7f04002e are left out of subsetIds, which is why subsetIds
         * is two entries shorter than allIds.
         */
        public static final int attr_7f04002c = 2130968620;
        public static final int attr_7f04002d = 2130968621;
        /**
         * Excluded from subsetIds, like attr_7f04002c.
         */
        public static final int attr_7f04002e = 2130968622;
        public static final int attr_7f040052 = 2130968658;
        public static final int attr_7f0401d4 = 2130969044;
        public static final int attr_7f0401d5 = 2130969045;
        public static final int attr_7f0401d6 = 2130969046;
        public static final int attr_7f04039a = 2130969498;
        public static final int attr_7f0403b5 = 2130969525;
        public static final int attr_7f0403b6 = 2130969526;
        public static final int attr_7f0403d5 = 2130969557;
        public static final int attr_7f0403d8 = 2130969560;
        public static final int attr_7f0403d9 = 2130969561;
        public static final int attr_7f0403da = 2130969562;
        public static final int attr_7f0403f3 = 2130969587;
        public static final int attr_7f0403f4 = 2130969588;
        public static final int attr_7f0403f9 = 2130969593;
        public static final int attr_7f0403fa = 2130969594;
        public static final int attr_7f0403fb = 2130969595;
        public static final int attr_7f0403fc = 2130969596;
        public static final int attr_7f0403fd = 2130969597;
        public static final int attr_7f0403ff = 2130969599;
        public static final int attr_7f040400 = 2130969600;
        public static final int attr_7f040401 = 2130969601;
        public static final int attr_7f040402 = 2130969602;
        public static final int attr_7f040403 = 2130969603;

        private AttrIds() {
        }
    }

    /**
     * Ten constants that follow the same name-to-value rule, e.g. id_7f0901b0 is 2131296688; none
     * of these values appear in the arrays below.
     */
    public static final class ViewIds {

        public static final int id_7f0901b0 = 2131296688;

        public static final int id_7f0901b1 = 2131296689;

        public static final int id_7f0901b2 = 2131296690;

        /**
         * The values are not one contiguous run: there is no id_7f090354, for instance.
         */
        public static final int id_7f090350 = 2131297104;

        public static final int id_7f090351 = 2131297105;

        public static final int id_7f090352 = 2131297106;

        public static final int id_7f090353 = 2131297107;

        public static final int id_7f090355 = 2131297109;

        public static final int id_7f09035b = 2131297115;

        public static final int id_7f090557 = 2131297623;

        private ViewIds() {
        }
    }

    /**
     * Arrays and index constants must stay in step: each index constant names the value it
     * selects, so reordering or inserting into an array means renumbering its index constants.
     */
    public static final class StyleableIds {

        /**
         * Twenty-nine values in ascending order: allIds without 2130968620 and 2130968622.
         */
        public static final int[] subsetIds = {2130968621, 2130968658, 2130969044, 2130969045, 2130969046,
                2130969498, 2130969525, 2130969526, 2130969557, 2130969560, 2130969561, 2130969562, 2130969587,
                2130969588, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969599, 2130969600,
                2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969936};
        /**
         * Thirty-one values in ascending order, the same set as the AttrIds constants.
         */
        public static final int[] allIds = {2130968620, 2130968621, 2130968622, 2130968658, 2130969044,
                2130969045, 2130969046, 2130969498, 2130969525, 2130969526, 2130969557, 2130969560, 2130969561,
                2130969562, 2130969587, 2130969588, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597,
                2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606,
                2130969607, 2130969936};

        // indices into subsetIds
        public static final int subsetIds_7f04002d = 0;
        /**
         * From here on each index is two less than the allIds index with the same suffix, because
         * both excluded values sort before this one; e.g. 7f040052 is 1 here and 3 in allIds.
         */
        public static final int subsetIds_7f040052 = 1;
        public static final int subsetIds_7f0401d4 = 2;
        public static final int subsetIds_7f0401d5 = 3;
        public static final int subsetIds_7f0401d6 = 4;
        public static final int subsetIds_7f04039a = 5;
        public static final int subsetIds_7f0403b5 = 6;
        public static final int subsetIds_7f0403b6 = 7;
        public static final int subsetIds_7f0403d5 = 8;
        public static final int subsetIds_7f0403d8 = 9;
        public static final int subsetIds_7f0403d9 = 10;
        public static final int subsetIds_7f0403da = 11;
        public static final int subsetIds_7f0403f3 = 12;
        public static final int subsetIds_7f0403f4 = 13;
        public static final int subsetIds_7f0403f9 = 14;
        public static final int subsetIds_7f0403fa = 15;
        public static final int subsetIds_7f0403fb = 16;
        public static final int subsetIds_7f0403fc = 17;
        public static final int subsetIds_7f0403fd = 18;
        public static final int subsetIds_7f0403ff = 19;
        public static final int subsetIds_7f040400 = 20;
        public static final int subsetIds_7f040401 = 21;
        public static final int subsetIds_7f040402 = 22;
        public static final int subsetIds_7f040403 = 23;
        public static final int subsetIds_7f040404 = 24;
        public static final int subsetIds_7f040405 = 25;
        public static final int subsetIds_7f040406 = 26;
        public static final int subsetIds_7f040407 = 27;
        /**
         * The last index, 28, is subsetIds.length minus one.
         */
        public static final int subsetIds_7f040550 = 28;

        // indices into allIds
        public static final int allIds_7f04002c = 0;
        /**
         * One past allIds_7f04002c, because 7f04002d is the next value in sorted order.
         */
        public static final int allIds_7f04002d = 1;
        public static final int allIds_7f04002e = 2;
        public static final int allIds_7f040052 = 3;
        public static final int allIds_7f0401d4 = 4;
        public static final int allIds_7f0401d5 = 5;
        public static final int allIds_7f0401d6 = 6;
        public static final int allIds_7f04039a = 7;
        public static final int allIds_7f0403b5 = 8;
        public static final int allIds_7f0403b6 = 9;
        public static final int allIds_7f0403d5 = 10;
        public static final int allIds_7f0403d8 = 11;
        public static final int allIds_7f0403d9 = 12;
        public static final int allIds_7f0403da = 13;
        public static final int allIds_7f0403f3 = 14;
        public static final int allIds_7f0403f4 = 15;
        public static final int allIds_7f0403f9 = 16;
        public static final int allIds_7f0403fa = 17;
        public static final int allIds_7f0403fb = 18;
        public static final int allIds_7f0403fc = 19;
        public static final int allIds_7f0403fd = 20;
        public static final int allIds_7f0403ff = 21;
        public static final int allIds_7f040400 = 22;
        public static final int allIds_7f040401 = 23;
        public static final int allIds_7f040402 = 24;
        public static final int allIds_7f040403 = 25;
        public static final int allIds_7f040404 = 26;
        public static final int allIds_7f040405 = 27;
        public static final int allIds_7f040406 = 28;
        public static final int allIds_7f040407 = 29;
        /**
         * Index 30, the last of allIds' thirty-one entries.
         */
        public static final int allIds_7f040550 = 30;

        private StyleableIds() {
        }
    }
}
