/*
 * Holds the integer resource identifiers of one Android app package as compile-time constants,
 * grouped into nested holder classes by resource kind, plus attribute groups that bundle several
 * attribute ids into arrays with matching index constants. Every id field in the kind classes ends
 * in the hexadecimal form of its own value, and all values within one kind class share the same
 * leading four hex digits, so a value can be checked against its name by converting it. Nothing
 * here has behaviour: the nested classes only hold values, and their private constructors keep any
 * of them from being instantiated.
 */
package app.res2;

/**
 * Each field is a static final int with a constant initializer, so javac copies the value into
 * every class that reads it; changing a number here only reaches those callers after they are
 * recompiled too.
 */
public final class AppResources {
  /**
   * Private and empty, so the outer class serves only as a namespace for the nested holders.
   */
  private AppResources() {
  }

  /**
   * Attribute ids, all with the 0x7f04 prefix; several of them reappear as members of the
   * Styleable groups below.
   */
  public static final class Attr {
    /**
     * Worked check of the naming: 0x7f040038 is 0x7f000000 + 0x040000 + 0x38, that is 2130706432 +
     * 262144 + 56 = 2130968632, which is the value assigned.
     */
    public static final int attr_7f040038 = 2130968632;

    public static final int attr_7f040203 = 2130969091;

    public static final int attr_7f040205 = 2130969093;

    public static final int attr_7f040206 = 2130969094;

    public static final int attr_7f040207 = 2130969095;

    public static final int attr_7f040208 = 2130969096;

    public static final int attr_7f040209 = 2130969097;

    public static final int attr_7f04020a = 2130969098;

    public static final int attr_7f04020c = 2130969100;

    public static final int attr_7f04020d = 2130969101;

    public static final int attr_7f04020e = 2130969102;

    public static final int attr_7f040546 = 2130969926;

    /**
     * Private constructor, the same pattern repeated in every holder class.
     */
    private Attr() {
    }
  }

  /**
   * Boolean ids with the 0x7f06 prefix; they come in two consecutive pairs, e.g. 2131099678 and
   * 2131099679 differ by one, matching entry bytes 0x1e and 0x1f.
   */
  public static final class Bool {
    public static final int bool_7f06001e = 2131099678;

    public static final int bool_7f06001f = 2131099679;

    public static final int bool_7f0602e1 = 2131100385;

    public static final int bool_7f0602e2 = 2131100386;

    private Bool() {
    }
  }

  /**
   * Dimension ids with the 0x7f07 prefix, in two runs, 0x7e to 0x84 and 0x3c6 to 0x3d4, where each
   * step in the name adds exactly one to the value.
   */
  public static final class Dimen {
    public static final int dimen_7f07007e = 2131165310;

    public static final int dimen_7f07007f = 2131165311;

    public static final int dimen_7f070080 = 2131165312;

    public static final int dimen_7f070081 = 2131165313;

    public static final int dimen_7f070082 = 2131165314;

    public static final int dimen_7f070083 = 2131165315;

    public static final int dimen_7f070084 = 2131165316;

    public static final int dimen_7f0703c6 = 2131166150;

    public static final int dimen_7f0703c7 = 2131166151;

    public static final int dimen_7f0703c8 = 2131166152;

    public static final int dimen_7f0703c9 = 2131166153;

    public static final int dimen_7f0703ca = 2131166154;

    public static final int dimen_7f0703cb = 2131166155;

    public static final int dimen_7f0703cc = 2131166156;

    public static final int dimen_7f0703cd = 2131166157;

    public static final int dimen_7f0703ce = 2131166158;

    public static final int dimen_7f0703cf = 2131166159;

    public static final int dimen_7f0703d0 = 2131166160;

    public static final int dimen_7f0703d1 = 2131166161;

    public static final int dimen_7f0703d2 = 2131166162;

    public static final int dimen_7f0703d3 = 2131166163;

    public static final int dimen_7f0703d4 = 2131166164;

    private Dimen() {
    }
  }

  /**
   * Drawable ids with the 0x7f08 prefix; for example 2131231574 is 0x7f080356, the hex in its
   * field name.
   */
  public static final class Drawable2 {
    public static final int drawable_7f080356 = 2131231574;

    public static final int drawable_7f080357 = 2131231575;

    public static final int drawable_7f080358 = 2131231576;

    public static final int drawable_7f080359 = 2131231577;

    public static final int drawable_7f08035a = 2131231578;

    public static final int drawable_7f08035b = 2131231579;

    public static final int drawable_7f08035c = 2131231580;

    public static final int drawable_7f08035d = 2131231581;

    public static final int drawable_7f08035f = 2131231583;

    public static final int drawable_7f080360 = 2131231584;

    public static final int drawable_7f080361 = 2131231585;

    public static final int drawable_7f080362 = 2131231586;

    private Drawable2() {
    }
  }

  /**
   * Id values with the 0x7f09 prefix; fields are not declared in numeric order, so declaration
   * order carries no meaning and each value must be found by its name.
   */
  public static final class Id {
    public static final int id_7f09006b = 2131296363;

    public static final int id_7f09006c = 2131296364;

    public static final int id_7f09006d = 2131296365;

    public static final int id_7f09006e = 2131296366;

    public static final int id_7f09006f = 2131296367;

    public static final int id_7f090070 = 2131296368;

    public static final int id_7f090071 = 2131296369;

    public static final int id_7f090083 = 2131296387;

    public static final int id_7f090089 = 2131296393;

    public static final int id_7f09008a = 2131296394;

    public static final int id_7f09009c = 2131296412;

    public static final int id_7f0900a1 = 2131296417;

    public static final int id_7f0900da = 2131296474;

    public static final int id_7f090138 = 2131296568;

    public static final int id_7f0901c2 = 2131296706;

    public static final int id_7f0902c1 = 2131296961;

    public static final int id_7f09035c = 2131297116;

    public static final int id_7f0903de = 2131297246;

    public static final int id_7f0903e4 = 2131297252;

    public static final int id_7f090447 = 2131297351;

    public static final int id_7f090457 = 2131297367;

    public static final int id_7f090484 = 2131297412;

    public static final int id_7f090485 = 2131297413;

    public static final int id_7f090558 = 2131297624;

    public static final int id_7f09055c = 2131297628;

    public static final int id_7f09055d = 2131297629;

    public static final int id_7f090051 = 2131296337;

    public static final int id_7f09055e = 2131297630;

    public static final int id_7f090052 = 2131296338;

    public static final int id_7f090607 = 2131297799;

    public static final int id_7f090053 = 2131296339;

    public static final int id_7f090609 = 2131297801;

    public static final int id_7f090054 = 2131296340;

    public static final int id_7f090744 = 2131298116;

    public static final int id_7f090055 = 2131296341;

    public static final int id_7f090745 = 2131298117;

    public static final int id_7f090056 = 2131296342;

    public static final int id_7f090746 = 2131298118;

    public static final int id_7f090057 = 2131296343;

    public static final int id_7f090747 = 2131298119;

    public static final int id_7f090058 = 2131296344;

    public static final int id_7f09074b = 2131298123;

    public static final int id_7f090059 = 2131296345;

    public static final int id_7f09074d = 2131298125;

    public static final int id_7f09005a = 2131296346;

    public static final int id_7f09074e = 2131298126;

    public static final int id_7f09005b = 2131296347;

    public static final int id_7f09074f = 2131298127;

    public static final int id_7f09005c = 2131296348;

    public static final int id_7f090757 = 2131298135;

    public static final int id_7f09005d = 2131296349;

    public static final int id_7f090758 = 2131298136;

    public static final int id_7f09005e = 2131296350;

    public static final int id_7f090787 = 2131298183;

    public static final int id_7f09005f = 2131296351;

    public static final int id_7f09078e = 2131298190;

    public static final int id_7f090060 = 2131296352;

    public static final int id_7f090061 = 2131296353;

    public static final int id_7f090062 = 2131296354;

    public static final int id_7f090063 = 2131296355;

    public static final int id_7f090064 = 2131296356;

    public static final int id_7f090065 = 2131296357;

    public static final int id_7f090066 = 2131296358;

    public static final int id_7f090067 = 2131296359;

    public static final int id_7f090068 = 2131296360;

    public static final int id_7f090069 = 2131296361;

    public static final int id_7f09006a = 2131296362;

    private Id() {
    }
  }

  /**
   * Inside AppResources the simple name Integer refers to this nested class rather than
   * java.lang.Integer, so code added to the outer class that needs the boxed type must write
   * java.lang.Integer in full.
   */
  public static final class Integer {
    /**
     * 0x7f0a0052 = 2130706432 + 655360 + 82 = 2131361874.
     */
    public static final int integer_7f0a0052 = 2131361874;

    private Integer() {
    }
  }

  /**
   * Layout ids with the 0x7f0c prefix.
   */
  public static final class Layout2 {
    public static final int layout_7f0c009a = 2131493018;

    public static final int layout_7f0c0167 = 2131493223;

    public static final int layout_7f0c0168 = 2131493224;

    public static final int layout_7f0c016f = 2131493231;

    public static final int layout_7f0c0170 = 2131493232;

    public static final int layout_7f0c0174 = 2131493236;

    public static final int layout_7f0c0175 = 2131493237;

    private Layout2() {
    }
  }

  public static final class StringRes {
    /**
     * 0x7f13076e = 2130706432 + 1245184 + 1902 = 2131953518.
     */
    public static final int string_7f13076e = 2131953518;

    private StringRes() {
    }
  }

  /**
   * Style ids with the 0x7f14 prefix.
   */
  public static final class Style {
    /**
     * 0x7f14021c = 2130706432 + 1310720 + 540 = 2132017692.
     */
    public static final int style_7f14021c = 2132017692;

    public static final int style_7f14021d = 2132017693;

    public static final int style_7f14021f = 2132017695;

    public static final int style_7f140222 = 2132017698;

    public static final int style_7f140224 = 2132017700;

    public static final int style_7f14038a = 2132018058;

    public static final int style_7f14038b = 2132018059;

    private Style() {
    }
  }

  // Attribute groups; each int below is an index into the group named before it.
  public static final class Styleable {
    /**
     * Elements are resource ids in ascending numeric order, framework ids in the 0x0101 range
     * first and app ids in the 0x7f range after; for example 16843173 is 0x010101a5, which is why
     * the index named with suffix 010101a5 is 0.
     */
    public static final int[] group_7f040290 = {16843173, 16843551, 16844359, 2130968632, 2130969232};

    public static final int group_7f040290_010101a5 = 0;

    public static final int group_7f040290_0101031f = 1;

    public static final int group_7f040290_01010647 = 2;

    /**
     * 2130968632 sits at position 3 of the array and is also Attr.attr_7f040038, so the same
     * attribute is reachable both by its id and by this index within the group.
     */
    public static final int group_7f040290_7f040038 = 3;

    /**
     * The last index is for the element 2130969232, which is 0x7f040290, the same hex that forms
     * the group's name.
     */
    public static final int group_7f040290_7f040290 = 4;

    /**
     * Seven consecutive ids from 0x7f040205 to 0x7f04020b, so here each index equals the entry
     * value minus 0x205; e.g. 0x209 maps to 4.
     */
    public static final int[] group_7f04020b = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};

    public static final int group_7f04020b_7f040205 = 0;

    public static final int group_7f04020b_7f040206 = 1;

    public static final int group_7f04020b_7f040207 = 2;

    public static final int group_7f04020b_7f040208 = 3;

    public static final int group_7f04020b_7f040209 = 4;

    public static final int group_7f04020b_7f04020a = 5;

    public static final int group_7f04020b_7f04020b = 6;

    /**
     * Ten ids, five framework then five app ones; the index constants run 0 to 9 in the same
     * order, so inserting a value anywhere would shift every later index and each affected
     * constant would need renumbering.
     */
    public static final int[] group_7f040546 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969926};

    public static final int group_7f040546_01010532 = 0;

    public static final int group_7f040546_01010533 = 1;

    public static final int group_7f040546_0101053f = 2;

    public static final int group_7f040546_0101056f = 3;

    public static final int group_7f040546_01010570 = 4;

    /**
     * 2130969091 is 0x7f040203, the first app id after the five framework entries, hence index 5;
     * it is also Attr.attr_7f040203.
     */
    public static final int group_7f040546_7f040203 = 5;

    public static final int group_7f040546_7f04020c = 6;

    public static final int group_7f040546_7f04020d = 7;

    public static final int group_7f040546_7f04020e = 8;

    public static final int group_7f040546_7f040546 = 9;

    /**
     * A group made only of framework ids, twelve entries indexed 0 to 11; e.g. 16843165 is
     * 0x0101019d, index 0.
     */
    public static final int[] group_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int group_01010513_0101019d = 0;

    public static final int group_01010513_0101019e = 1;

    public static final int group_01010513_010101a1 = 2;

    public static final int group_01010513_010101a2 = 3;

    public static final int group_01010513_010101a3 = 4;

    public static final int group_01010513_010101a4 = 5;

    public static final int group_01010513_01010201 = 6;

    public static final int group_01010513_0101020b = 7;

    public static final int group_01010513_01010510 = 8;

    public static final int group_01010513_01010511 = 9;

    public static final int group_01010513_01010512 = 10;

    public static final int group_01010513_01010513 = 11;

    /**
     * Two framework ids; 16843173 (0x010101a5) also sits at index 0 of group_7f040290, so one
     * attribute can have different indices in different groups and each index is valid only for
     * its own array.
     */
    public static final int[] group_01010514 = {16843173, 16844052};

    public static final int group_01010514_010101a5 = 0;

    public static final int group_01010514_01010514 = 1;

    private Styleable() {
    }
  }
}
