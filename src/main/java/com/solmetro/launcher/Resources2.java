/*
 * Groups integer resource identifiers into nested holder classes by kind, with no logic of their
 * own. Each constant's name is RES_ followed by its own value in upper-case hex, so a changed
 * value needs a matching rename. Every field is a compile-time constant. The compiler therefore
 * copies its value into each class that uses it, and callers must be recompiled after a change.
 */
package com.solmetro.launcher;

/**
 * Generated resource identifiers.
 */
public final class Resources2 {

  private Resources2() { // prevents instantiation.
  }
  
  /**
   * Within each holder, values are listed in ascending order and share their upper four hex
   * digits; here that is 0x7f06.
   */
  public static final class Colors {

      private Colors() {
      }

      public static final int RES_7F0600E3 = 0x7f0600e3 ;
      public static final int RES_7F0600E4 = 0x7f0600e4 ;
      public static final int RES_7F0600E5 = 0x7f0600e5 ;
      public static final int RES_7F0600E6 = 0x7f0600e6 ;
      public static final int RES_7F0600E7 = 0x7f0600e7 ;
      public static final int RES_7F0600E8 = 0x7f0600e8 ;
      public static final int RES_7F0600E9 = 0x7f0600e9 ;
      public static final int RES_7F0600EA = 0x7f0600ea ;
      public static final int RES_7F0600EB = 0x7f0600eb ;
      public static final int RES_7F0600EC = 0x7f0600ec ;
      public static final int RES_7F0600ED = 0x7f0600ed ;
      public static final int RES_7F0600EE = 0x7f0600ee ;
      public static final int RES_7F0600EF = 0x7f0600ef ;
      public static final int RES_7F0600F0 = 0x7f0600f0 ;
      public static final int RES_7F0600F1 = 0x7f0600f1 ;
      public static final int RES_7F0600F2 = 0x7f0600f2 ;
      public static final int RES_7F0600F3 = 0x7f0600f3 ;
  }  

  public static final class Integers {

      private Integers() {
      }

      /**
       * Integers and Attrs each hold a single entry under the same naming scheme.
       */
      public static final int RES_7F050006 = 0x7f050006 ;
  }  

  public static final class Attrs {

      private Attrs() {
      }

      public static final int RES_7F01001C = 0x7f01001c ;
  }

  public static final class BadgeIcons {

      private BadgeIcons() {
      }

      /**
       * Badge icon values all begin with 0x7f08 and are not contiguous, so the gaps carry no
       * meaning for ordering code.
       */
      public static final int RES_7F080086 = 0x7f080086;
      public static final int RES_7F0800B2 = 0x7f0800b2;
      public static final int RES_7F0800B3 = 0x7f0800b3;
      public static final int RES_7F0800B4 = 0x7f0800b4;
      public static final int RES_7F0800B5 = 0x7f0800b5;
      public static final int RES_7F0800B6 = 0x7f0800b6;
      public static final int RES_7F0800ED = 0x7f0800ed;
      public static final int RES_7F08015C = 0x7f08015c;
      public static final int RES_7F08015D = 0x7f08015d;
      public static final int RES_7F08015E = 0x7f08015e;
      public static final int RES_7F08015F = 0x7f08015f;
      public static final int RES_7F0801B3 = 0x7f0801b3;
      public static final int RES_7F0801F1 = 0x7f0801f1;
      public static final int RES_7F0801F2 = 0x7f0801f2;
      public static final int RES_7F0801F3 = 0x7f0801f3;
      public static final int RES_7F0801F4 = 0x7f0801f4;
      public static final int RES_7F0801F5 = 0x7f0801f5;
      public static final int RES_7F0801F7 = 0x7f0801f7;
      public static final int RES_7F080204 = 0x7f080204;
      public static final int RES_7F08020F = 0x7f08020f;
      public static final int RES_7F0802B1 = 0x7f0802b1;
      public static final int RES_7F0802B2 = 0x7f0802b2;
      public static final int RES_7F0802B3 = 0x7f0802b3;
      public static final int RES_7F0802B4 = 0x7f0802b4;
      public static final int RES_7F0802B5 = 0x7f0802b5;
      public static final int RES_7F0802B6 = 0x7f0802b6;
      public static final int RES_7F0802B7 = 0x7f0802b7;
      public static final int RES_7F0802B8 = 0x7f0802b8;
      public static final int RES_7F0802B9 = 0x7f0802b9;
      public static final int RES_7F0802BA = 0x7f0802ba;
      public static final int RES_7F0802BB = 0x7f0802bb;
      public static final int RES_7F0802BC = 0x7f0802bc;
      public static final int RES_7F0802BD = 0x7f0802bd;
      public static final int RES_7F0802BE = 0x7f0802be;
      public static final int RES_7F0802BF = 0x7f0802bf;
      public static final int RES_7F0802C0 = 0x7f0802c0;
      public static final int RES_7F0802C1 = 0x7f0802c1;
      public static final int RES_7F0803D2 = 0x7f0803d2;
      public static final int RES_7F0803D3 = 0x7f0803d3;
      public static final int RES_7F0803EF = 0x7f0803ef;
      public static final int RES_7F0803F0 = 0x7f0803f0;
      public static final int RES_7F0803F1 = 0x7f0803f1;
      public static final int RES_7F080405 = 0x7f080405;

  }

  public static final class BadgeIds {

      private BadgeIds() {
      }

      /**
       * Badge id values all begin with 0x7f09; like the icons, they skip numbers between entries.
       */
      public static final int RES_7F0900A1 = 0x7f0900a1;
      public static final int RES_7F0900C7 = 0x7f0900c7;
      public static final int RES_7F0900C8 = 0x7f0900c8;
      public static final int RES_7F0900CA = 0x7f0900ca;
      public static final int RES_7F0900CC = 0x7f0900cc;
      public static final int RES_7F0900CD = 0x7f0900cd;
      public static final int RES_7F0900D1 = 0x7f0900d1;
      public static final int RES_7F090130 = 0x7f090130;
      public static final int RES_7F090131 = 0x7f090131;
      public static final int RES_7F090132 = 0x7f090132;
      public static final int RES_7F0901B5 = 0x7f0901b5;
      public static final int RES_7F0901B6 = 0x7f0901b6;
      public static final int RES_7F0901B7 = 0x7f0901b7;
      public static final int RES_7F0901B8 = 0x7f0901b8;
      public static final int RES_7F0901C9 = 0x7f0901c9;
      public static final int RES_7F090240 = 0x7f090240;
      public static final int RES_7F090241 = 0x7f090241;
      public static final int RES_7F0902F2 = 0x7f0902f2;
      public static final int RES_7F0902F6 = 0x7f0902f6;
      public static final int RES_7F0902F7 = 0x7f0902f7;
      public static final int RES_7F0902F8 = 0x7f0902f8;
      public static final int RES_7F0902F9 = 0x7f0902f9;
      public static final int RES_7F0902FA = 0x7f0902fa;
      public static final int RES_7F09033F = 0x7f09033f;
      public static final int RES_7F090340 = 0x7f090340;
      public static final int RES_7F090341 = 0x7f090341;
      public static final int RES_7F090342 = 0x7f090342;
      public static final int RES_7F090474 = 0x7f090474;
      public static final int RES_7F090475 = 0x7f090475;
      public static final int RES_7F090476 = 0x7f090476;
      public static final int RES_7F090477 = 0x7f090477;
      public static final int RES_7F090478 = 0x7f090478;
      public static final int RES_7F090479 = 0x7f090479;
      public static final int RES_7F09047A = 0x7f09047a;
      public static final int RES_7F09047B = 0x7f09047b;
      public static final int RES_7F0904B3 = 0x7f0904b3;
      public static final int RES_7F090571 = 0x7f090571;
      public static final int RES_7F0905B7 = 0x7f0905b7;
      public static final int RES_7F0905BD = 0x7f0905bd;
      public static final int RES_7F0905BE = 0x7f0905be;
      public static final int RES_7F0905BF = 0x7f0905bf;
      public static final int RES_7F0905CB = 0x7f0905cb;
      public static final int RES_7F0905CC = 0x7f0905cc;
      public static final int RES_7F0905CD = 0x7f0905cd;
      public static final int RES_7F0905CE = 0x7f0905ce;
      public static final int RES_7F090608 = 0x7f090608;
      public static final int RES_7F09062E = 0x7f09062e;
      public static final int RES_7F090632 = 0x7f090632;
      public static final int RES_7F090635 = 0x7f090635;
      public static final int RES_7F090637 = 0x7f090637;
      public static final int RES_7F090639 = 0x7f090639;
      public static final int RES_7F090640 = 0x7f090640;
      public static final int RES_7F090641 = 0x7f090641;
      public static final int RES_7F0907A4 = 0x7f0907a4;
      public static final int RES_7F0907CA = 0x7f0907ca;
      public static final int RES_7F0907CC = 0x7f0907cc;
      public static final int RES_7F0907EF = 0x7f0907ef;
      public static final int RES_7F0907FB = 0x7f0907fb;

  }

  /**
   * Dimensions constants.
   */
  public static final class Dimens {

      private Dimens() {
      }

      /**
       * A contiguous run from 0x7f0701bc to 0x7f0701f1, one step apart.
       */
      public static final int RES_7F0701BC = 0x7f0701bc ;
      public static final int RES_7F0701BD = 0x7f0701bd ;
      public static final int RES_7F0701BE = 0x7f0701be ;
      public static final int RES_7F0701BF = 0x7f0701bf ;
      public static final int RES_7F0701C0 = 0x7f0701c0 ;
      public static final int RES_7F0701C1 = 0x7f0701c1 ;
      public static final int RES_7F0701C2 = 0x7f0701c2 ;
      public static final int RES_7F0701C3 = 0x7f0701c3 ;
      public static final int RES_7F0701C4 = 0x7f0701c4 ;
      public static final int RES_7F0701C5 = 0x7f0701c5 ;
      public static final int RES_7F0701C6 = 0x7f0701c6 ;
      public static final int RES_7F0701C7 = 0x7f0701c7 ;
      public static final int RES_7F0701C8 = 0x7f0701c8 ;
      public static final int RES_7F0701C9 = 0x7f0701c9 ;
      public static final int RES_7F0701CA = 0x7f0701ca ;
      public static final int RES_7F0701CB = 0x7f0701cb ;
      public static final int RES_7F0701CC = 0x7f0701cc ;
      public static final int RES_7F0701CD = 0x7f0701cd ;
      public static final int RES_7F0701CE = 0x7f0701ce ;
      public static final int RES_7F0701CF = 0x7f0701cf ;
      public static final int RES_7F0701D0 = 0x7f0701d0 ;
      public static final int RES_7F0701D1 = 0x7f0701d1 ;
      public static final int RES_7F0701D2 = 0x7f0701d2 ;
      public static final int RES_7F0701D3 = 0x7f0701d3 ;
      public static final int RES_7F0701D4 = 0x7f0701d4 ;
      public static final int RES_7F0701D5 = 0x7f0701d5 ;
      public static final int RES_7F0701D6 = 0x7f0701d6 ;
      public static final int RES_7F0701D7 = 0x7f0701d7 ;
      public static final int RES_7F0701D8 = 0x7f0701d8 ;
      public static final int RES_7F0701D9 = 0x7f0701d9 ;
      public static final int RES_7F0701DA = 0x7f0701da ;
      public static final int RES_7F0701DB = 0x7f0701db ;
      public static final int RES_7F0701DC = 0x7f0701dc ;
      public static final int RES_7F0701DD = 0x7f0701dd ;
      public static final int RES_7F0701DE = 0x7f0701de ;
      public static final int RES_7F0701DF = 0x7f0701df ;
      public static final int RES_7F0701E0 = 0x7f0701e0 ;
      public static final int RES_7F0701E1 = 0x7f0701e1 ;
      public static final int RES_7F0701E2 = 0x7f0701e2 ;
      public static final int RES_7F0701E3 = 0x7f0701e3 ;
      public static final int RES_7F0701E4 = 0x7f0701e4 ;
      public static final int RES_7F0701E5 = 0x7f0701e5 ;
      public static final int RES_7F0701E6 = 0x7f0701e6 ;
      public static final int RES_7F0701E7 = 0x7f0701e7 ;
      public static final int RES_7F0701E8 = 0x7f0701e8 ;
      public static final int RES_7F0701E9 = 0x7f0701e9 ;
      public static final int RES_7F0701EA = 0x7f0701ea ;
      public static final int RES_7F0701EB = 0x7f0701eb ;
      public static final int RES_7F0701EC = 0x7f0701ec ;
      public static final int RES_7F0701ED = 0x7f0701ed ;
      public static final int RES_7F0701EE = 0x7f0701ee ;
      public static final int RES_7F0701EF = 0x7f0701ef ;
      public static final int RES_7F0701F0 = 0x7f0701f0 ;
      public static final int RES_7F0701F1 = 0x7f0701f1 ;
  }  

  /**
   * Integer values constants.
   */
  public static final class Layouts {

      private Layouts() {
      }

      /**
       * Three entries, each beginning with 0x7f0a.
       */
      public static final int RES_7F0A0009 = 0x7f0a0009 ;
      public static final int RES_7F0A004D = 0x7f0a004d ;
      public static final int RES_7F0A004E = 0x7f0a004e ;
  }  

  /**
   * Layout constants.
   */
  public static final class Menus {

      private Menus() {
      }

      /**
       * Sixteen entries, each beginning with 0x7f0c.
       */
      public static final int RES_7F0C006D = 0x7f0c006d ;
      public static final int RES_7F0C007A = 0x7f0c007a ;
      public static final int RES_7F0C007B = 0x7f0c007b ;
      public static final int RES_7F0C00BA = 0x7f0c00ba ;
      public static final int RES_7F0C011E = 0x7f0c011e ;
      public static final int RES_7F0C011F = 0x7f0c011f ;
      public static final int RES_7F0C0120 = 0x7f0c0120 ;
      public static final int RES_7F0C0121 = 0x7f0c0121 ;
      public static final int RES_7F0C0122 = 0x7f0c0122 ;
      public static final int RES_7F0C0123 = 0x7f0c0123 ;
      public static final int RES_7F0C0124 = 0x7f0c0124 ;
      public static final int RES_7F0C0125 = 0x7f0c0125 ;
      public static final int RES_7F0C0126 = 0x7f0c0126 ;
      public static final int RES_7F0C0127 = 0x7f0c0127 ;
      public static final int RES_7F0C0192 = 0x7f0c0192 ;
      public static final int RES_7F0C0195 = 0x7f0c0195 ;
  }  

  public static final class StringResources {

    private StringResources() {
    }

    /**
     * String values all begin with 0x7f13, in several contiguous runs.
     */
    public static final int RES_7F13002E = 0x7f13002e;
    public static final int RES_7F13002F = 0x7f13002f;
    public static final int RES_7F130030 = 0x7f130030;
    public static final int RES_7F130031 = 0x7f130031;
    public static final int RES_7F130032 = 0x7f130032;
    public static final int RES_7F130033 = 0x7f130033;
    public static final int RES_7F130034 = 0x7f130034;
    public static final int RES_7F130035 = 0x7f130035;
    public static final int RES_7F130036 = 0x7f130036;
    public static final int RES_7F130037 = 0x7f130037;
    public static final int RES_7F13024E = 0x7f13024e;
    public static final int RES_7F13024F = 0x7f13024f;
    public static final int RES_7F130250 = 0x7f130250;
    public static final int RES_7F130251 = 0x7f130251;
    public static final int RES_7F1303EB = 0x7f1303eb;
    public static final int RES_7F1303EC = 0x7f1303ec;
    public static final int RES_7F1303ED = 0x7f1303ed;
    public static final int RES_7F1303EE = 0x7f1303ee;
    public static final int RES_7F1303EF = 0x7f1303ef;
    public static final int RES_7F1303F0 = 0x7f1303f0;
    public static final int RES_7F1303F1 = 0x7f1303f1;
    public static final int RES_7F1303F2 = 0x7f1303f2;
    public static final int RES_7F1303F3 = 0x7f1303f3;
    public static final int RES_7F1303F4 = 0x7f1303f4;
    public static final int RES_7F1303F5 = 0x7f1303f5;
    public static final int RES_7F1303F6 = 0x7f1303f6;
    public static final int RES_7F1303F7 = 0x7f1303f7;
    public static final int RES_7F1303F8 = 0x7f1303f8;
    public static final int RES_7F1305B8 = 0x7f1305b8;
    public static final int RES_7F1305B9 = 0x7f1305b9;
    public static final int RES_7F1305BA = 0x7f1305ba;
    public static final int RES_7F1305BB = 0x7f1305bb;
    public static final int RES_7F1305BC = 0x7f1305bc;
    public static final int RES_7F1305BD = 0x7f1305bd;
    public static final int RES_7F1305BE = 0x7f1305be;
    public static final int RES_7F1305BF = 0x7f1305bf;
    public static final int RES_7F1305C0 = 0x7f1305c0;
    public static final int RES_7F1305C1 = 0x7f1305c1;
    public static final int RES_7F1305C2 = 0x7f1305c2;
    public static final int RES_7F1305C3 = 0x7f1305c3;
    public static final int RES_7F1305C4 = 0x7f1305c4;
    public static final int RES_7F1305C5 = 0x7f1305c5;
    public static final int RES_7F1305C6 = 0x7f1305c6;
    public static final int RES_7F1305C7 = 0x7f1305c7;
    public static final int RES_7F130637 = 0x7f130637;
    public static final int RES_7F13063A = 0x7f13063a;
    public static final int RES_7F13085A = 0x7f13085a;
    public static final int RES_7F13085B = 0x7f13085b;
    public static final int RES_7F13085C = 0x7f13085c;
    public static final int RES_7F13085D = 0x7f13085d;

 }

  /**
   * Styles values constants.
   */
  public static final class Styles {

      private Styles() {
      }

      /**
       * Nine entries, each beginning with 0x7f14.
       */
      public static final int RES_7F140017 = 0x7f140017 ;
      public static final int RES_7F140127 = 0x7f140127 ;
      public static final int RES_7F140128 = 0x7f140128 ;
      public static final int RES_7F14015D = 0x7f14015d ;
      public static final int RES_7F14015E = 0x7f14015e ;
      public static final int RES_7F14015F = 0x7f14015f ;
      public static final int RES_7F140160 = 0x7f140160 ;
      public static final int RES_7F1401A7 = 0x7f1401a7 ;
      public static final int RES_7F14033E = 0x7f14033e ;
  }  


}
