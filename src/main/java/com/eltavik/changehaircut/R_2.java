/*
 * Holds the int handles that Android resource lookups take, grouped into one nested holder per
 * resource kind, plus one table of attribute positions. Each handle packs three parts into an int
 * of the form 0xPPTTEEEE: PP is the package byte, 0x7f in every value here; TT is the kind byte,
 * shared by every field of one holder; EEEE is the entry index within that kind. Callers read a
 * field and pass it to a lookup such as getString, getDrawable or findViewById, and nothing in
 * this class loads a resource itself. The only state is these static fields, which are not final,
 * so callers read them at run time.
 */
package com.eltavik.changehaircut;

/**
 * Serves only as a namespace. It is final, so it cannot be extended, and its only constructor is
 * private, so no instance ever exists. Every value is reached as R_2.kind.name, for example
 * R_2.string.app_name. Each nested holder has the same final-plus-private-constructor shape, so a
 * new resource kind becomes another holder of that shape rather than fields on this class.
 */
public final class R_2 {

  /**
   * Private and empty because the class has no instance state. Since it is the only constructor,
   * the compiler adds no public default one, and outside code cannot write new R_2().
   */
  private R_2() {
  }

  /**
   * Animation handles; every field here has kind byte 0x01. Worked decode of anim_coment =
   * 0x7f01000c: id >>> 24 gives 0x7f, (id >>> 16) & 0xff gives 0x01, and id & 0xffff gives 0x000c,
   * entry 12. AnimationUtils.loadAnimation(context, id) takes a handle of this kind. When the
   * running package holds no resource under the ID, the lookup throws Resources.NotFoundException
   * instead of returning null.
   */
  public static final class anim {

    /**
     * These fields are public static but not final, so they are not constant expressions. javac
     * does not inline them into callers and rejects them as switch case labels, so code that
     * branches on these IDs needs if/else chains. An assignment to any of them changes the value
     * that every later reader in the process sees.
     */
    public static int anim_coment = 0x7f01000c;

    /**
     * menu_bottombar_in (entry 0x30 = 48) and menu_bottombar_out (entry 0x31 = 49) are adjacent
     * only because their names sort next to each other. Entry order throughout the class follows
     * name order, so code should not derive one handle from another by adding or subtracting.
     */
    public static int menu_bottombar_in = 0x7f010030;

    public static int menu_bottombar_out = 0x7f010031;

    /**
     * scale sorts after both menu_bottombar names, so its entry 0x38 = 56 is the highest in this
     * holder. Like every value in the class it is positive, because the package byte 0x7f leaves
     * the sign bit clear. It is also never 0, which Android treats as "no resource".
     */
    public static int scale = 0x7f010038;

    private anim() {
    }
  }

  /**
   * Attribute handles, kind byte 0x03. An attribute's value is read from a TypedArray, not fetched
   * directly from Resources. The eight fields run in the same order, sv_bg_color through
   * sv_text_size, as the elements of styleable.SegmentView, which must stay in ascending numeric
   * order for obtainStyledAttributes to match them.
   */
  public static final class attr {

    /**
     * Entry 0x0468 = 1128. The eight sv_ attributes occupy entries 1128 through 1135 with no gap.
     * This value is also element 0 of styleable.SegmentView, which is why SegmentView_sv_bg_color
     * is 0.
     */
    public static int sv_bg_color = 0x7f030468;

    public static int sv_bg_radius = 0x7f030469;

    public static int sv_line_color = 0x7f03046a;

    public static int sv_line_width = 0x7f03046b;

    public static int sv_selected_bg_color = 0x7f03046c;

    public static int sv_selected_text_color = 0x7f03046d;

    public static int sv_text_color = 0x7f03046e;

    /**
     * The last and highest of the eight: 0x7f03046f, entry 1135. It matches element 7 of
     * styleable.SegmentView and the index constant SegmentView_sv_text_size = 7. Renaming an
     * attribute can reorder this sorted run, so this holder, that array and the index constants
     * have to change together.
     */
    public static int sv_text_size = 0x7f03046f;

    private attr() {
    }
  }

  /**
   * Colour handles, kind byte 0x05. A handle is not the colour itself;
   * ContextCompat.getColor(context, id) or Resources.getColor turns it into an ARGB int. Passing
   * the raw handle where an ARGB value is expected still compiles, since both are int. Read as
   * ARGB, blackColor = 0x7f050022 would give alpha 0x7f, red 0x05, green 0x00 and blue 0x22, which
   * is not the resource's value.
   */
  public static final class color {

    public static int blackColor = 0x7f050022;

    public static int colorAccent = 0x7f050039;

    public static int colorPrimary = 0x7f05003a;

    /**
     * colorPrimary (0x3a) sits just before colorPrimaryDark (0x3b) because a name that is a prefix
     * of another sorts first. colorAccent (0x39) precedes both because 'A' sorts before 'P'.
     */
    public static int colorPrimaryDark = 0x7f05003b;

    public static int grayColor = 0x7f0500a3;

    public static int load_toast_bg_color = 0x7f0500b2;

    public static int main_sex_choose = 0x7f050266;

    public static int main_sex_press = 0x7f050267;

    public static int main_sex_unchoose = 0x7f050268;

    public static int mgrey = 0x7f05030d;

    public static int navColor = 0x7f050345;

    public static int selector_hair_choose = 0x7f050359;

    public static int selector_main_sex = 0x7f05035a;

    public static int settingTextColor = 0x7f050360;

    public static int statusColor = 0x7f050362;

    public static int whiteColor = 0x7f050370;

    private color() {
    }
  }

  /**
   * Dimension handles, kind byte 0x06, with entries 0x51 = 81 and 0x52 = 82.
   * Resources.getDimensionPixelSize(id) scales the stored value by display density and rounds to
   * whole pixels. getDimension returns the unrounded float, and getDimensionPixelOffset truncates.
   * The same handle can therefore give different numbers depending on which of the three the
   * caller uses.
   */
  public static final class dimen {

    public static int activity_horizontal_margin = 0x7f060051;

    public static int activity_vertical_margin = 0x7f060052;

    private dimen() {
    }
  }

  /**
   * Drawable handles, kind byte 0x07, and by far the largest holder. Names are ordered as strings,
   * not as numbers, so within a numbered run the suffixes 10 through 19 fall between 1 and 2, and
   * entry indices rise in that string order. ContextCompat.getDrawable, ImageView.setImageResource
   * and View.setBackgroundResource take handles of this kind.
   */
  public static final class drawable {

    public static int banner1 = 0x7f070081;

    public static int banner2 = 0x7f070082;

    public static int banner3 = 0x7f070083;

    public static int banner4 = 0x7f070084;

    public static int baseline_arrow_back_ios_new_24 = 0x7f070085;

    public static int beautify_seekbar_style = 0x7f070086;

    public static int bg_btn_color = 0x7f070089;

    public static int bg_close = 0x7f07008a;

    public static int bg_dialog = 0x7f07008b;

    public static int bg_ll_color = 0x7f070090;

    public static int bg_red_point = 0x7f070091;

    /**
     * Worked example of string order: big0_man_1 is entry 0x93 = 147, big0_man_10 is 148, and
     * big0_man_2 is 0x9e = 158, eleven entries later, because 1 and 10 through 19 all sort before
     * 2. To get the Nth image of a run, code must map N to a field by name rather than compute
     * 0x7f070093 + N - 1.
     */
    public static int big0_man_1 = 0x7f070093;

    public static int big0_man_10 = 0x7f070094;

    public static int big0_man_11 = 0x7f070095;

    public static int big0_man_12 = 0x7f070096;

    public static int big0_man_13 = 0x7f070097;

    public static int big0_man_14 = 0x7f070098;

    public static int big0_man_15 = 0x7f070099;

    public static int big0_man_16 = 0x7f07009a;

    public static int big0_man_17 = 0x7f07009b;

    public static int big0_man_18 = 0x7f07009c;

    public static int big0_man_19 = 0x7f07009d;

    public static int big0_man_2 = 0x7f07009e;

    public static int big0_man_20 = 0x7f07009f;

    public static int big0_man_21 = 0x7f0700a0;

    public static int big0_man_22 = 0x7f0700a1;

    public static int big0_man_23 = 0x7f0700a2;

    public static int big0_man_24 = 0x7f0700a3;

    public static int big0_man_25 = 0x7f0700a4;

    public static int big0_man_26 = 0x7f0700a5;

    public static int big0_man_27 = 0x7f0700a6;

    public static int big0_man_28 = 0x7f0700a7;

    public static int big0_man_29 = 0x7f0700a8;

    public static int big0_man_3 = 0x7f0700a9;

    public static int big0_man_30 = 0x7f0700aa;

    public static int big0_man_31 = 0x7f0700ab;

    public static int big0_man_32 = 0x7f0700ac;

    public static int big0_man_33 = 0x7f0700ad;

    public static int big0_man_34 = 0x7f0700ae;

    public static int big0_man_35 = 0x7f0700af;

    public static int big0_man_36 = 0x7f0700b0;

    public static int big0_man_37 = 0x7f0700b1;

    public static int big0_man_38 = 0x7f0700b2;

    public static int big0_man_39 = 0x7f0700b3;

    public static int big0_man_4 = 0x7f0700b4;

    public static int big0_man_40 = 0x7f0700b5;

    public static int big0_man_5 = 0x7f0700b6;

    public static int big0_man_6 = 0x7f0700b7;

    public static int big0_man_7 = 0x7f0700b8;

    public static int big0_man_8 = 0x7f0700b9;

    /**
     * Closes the big0_man run at entry 0xba = 186. The run covers suffixes 1 through 40 with none
     * absent, and 186 - 147 + 1 = 40 entries. Here the field count and the entry span agree, but
     * that holds for this run, not for every run in the holder.
     */
    public static int big0_man_9 = 0x7f0700ba;

    /**
     * big1_man has only suffixes 1 through 6 (entries 0xbb to 0xc0), against 55 for big1_woman. A
     * loop that uses one upper bound for both sexes of a numbered set overruns the shorter run.
     */
    public static int big1_man_1 = 0x7f0700bb;

    public static int big1_man_2 = 0x7f0700bc;

    public static int big1_man_3 = 0x7f0700bd;

    public static int big1_man_4 = 0x7f0700be;

    public static int big1_man_5 = 0x7f0700bf;

    public static int big1_man_6 = 0x7f0700c0;

    /**
     * big1_woman runs from suffix 1 to 55 over entries 0xc1 = 193 through 0xf7 = 247, so 55
     * entries with no missing suffix.
     */
    public static int big1_woman_1 = 0x7f0700c1;

    public static int big1_woman_10 = 0x7f0700c2;

    public static int big1_woman_11 = 0x7f0700c3;

    public static int big1_woman_12 = 0x7f0700c4;

    public static int big1_woman_13 = 0x7f0700c5;

    public static int big1_woman_14 = 0x7f0700c6;

    public static int big1_woman_15 = 0x7f0700c7;

    public static int big1_woman_16 = 0x7f0700c8;

    public static int big1_woman_17 = 0x7f0700c9;

    public static int big1_woman_18 = 0x7f0700ca;

    public static int big1_woman_19 = 0x7f0700cb;

    public static int big1_woman_2 = 0x7f0700cc;

    public static int big1_woman_20 = 0x7f0700cd;

    public static int big1_woman_21 = 0x7f0700ce;

    public static int big1_woman_22 = 0x7f0700cf;

    public static int big1_woman_23 = 0x7f0700d0;

    public static int big1_woman_24 = 0x7f0700d1;

    public static int big1_woman_25 = 0x7f0700d2;

    public static int big1_woman_26 = 0x7f0700d3;

    public static int big1_woman_27 = 0x7f0700d4;

    public static int big1_woman_28 = 0x7f0700d5;

    public static int big1_woman_29 = 0x7f0700d6;

    public static int big1_woman_3 = 0x7f0700d7;

    public static int big1_woman_30 = 0x7f0700d8;

    public static int big1_woman_31 = 0x7f0700d9;

    public static int big1_woman_32 = 0x7f0700da;

    public static int big1_woman_33 = 0x7f0700db;

    public static int big1_woman_34 = 0x7f0700dc;

    public static int big1_woman_35 = 0x7f0700dd;

    public static int big1_woman_36 = 0x7f0700de;

    public static int big1_woman_37 = 0x7f0700df;

    public static int big1_woman_38 = 0x7f0700e0;

    public static int big1_woman_39 = 0x7f0700e1;

    public static int big1_woman_4 = 0x7f0700e2;

    public static int big1_woman_40 = 0x7f0700e3;

    public static int big1_woman_41 = 0x7f0700e4;

    public static int big1_woman_42 = 0x7f0700e5;

    public static int big1_woman_43 = 0x7f0700e6;

    public static int big1_woman_44 = 0x7f0700e7;

    public static int big1_woman_45 = 0x7f0700e8;

    public static int big1_woman_46 = 0x7f0700e9;

    public static int big1_woman_47 = 0x7f0700ea;

    public static int big1_woman_48 = 0x7f0700eb;

    public static int big1_woman_49 = 0x7f0700ec;

    public static int big1_woman_5 = 0x7f0700ed;

    public static int big1_woman_50 = 0x7f0700ee;

    public static int big1_woman_51 = 0x7f0700ef;

    public static int big1_woman_52 = 0x7f0700f0;

    public static int big1_woman_53 = 0x7f0700f1;

    public static int big1_woman_54 = 0x7f0700f2;

    public static int big1_woman_55 = 0x7f0700f3;

    public static int big1_woman_6 = 0x7f0700f4;

    public static int big1_woman_7 = 0x7f0700f5;

    public static int big1_woman_8 = 0x7f0700f6;

    public static int big1_woman_9 = 0x7f0700f7;

    /**
     * big2_man covers suffixes 1 to 26 (0xf8 through 0x111). big2_woman follows at 0x112 and
     * covers 1 to 50, up to 0x143. Both runs are complete but differ in length, so the upper bound
     * for a set depends on both the set number and the sex.
     */
    public static int big2_man_1 = 0x7f0700f8;

    public static int big2_man_10 = 0x7f0700f9;

    public static int big2_man_11 = 0x7f0700fa;

    public static int big2_man_12 = 0x7f0700fb;

    public static int big2_man_13 = 0x7f0700fc;

    public static int big2_man_14 = 0x7f0700fd;

    public static int big2_man_15 = 0x7f0700fe;

    public static int big2_man_16 = 0x7f0700ff;

    public static int big2_man_17 = 0x7f070100;

    public static int big2_man_18 = 0x7f070101;

    public static int big2_man_19 = 0x7f070102;

    public static int big2_man_2 = 0x7f070103;

    public static int big2_man_20 = 0x7f070104;

    public static int big2_man_21 = 0x7f070105;

    public static int big2_man_22 = 0x7f070106;

    public static int big2_man_23 = 0x7f070107;

    public static int big2_man_24 = 0x7f070108;

    public static int big2_man_25 = 0x7f070109;

    public static int big2_man_26 = 0x7f07010a;

    public static int big2_man_3 = 0x7f07010b;

    public static int big2_man_4 = 0x7f07010c;

    public static int big2_man_5 = 0x7f07010d;

    public static int big2_man_6 = 0x7f07010e;

    public static int big2_man_7 = 0x7f07010f;

    public static int big2_man_8 = 0x7f070110;

    public static int big2_man_9 = 0x7f070111;

    public static int big2_woman_1 = 0x7f070112;

    public static int big2_woman_10 = 0x7f070113;

    public static int big2_woman_11 = 0x7f070114;

    public static int big2_woman_12 = 0x7f070115;

    public static int big2_woman_13 = 0x7f070116;

    public static int big2_woman_14 = 0x7f070117;

    public static int big2_woman_15 = 0x7f070118;

    public static int big2_woman_16 = 0x7f070119;

    public static int big2_woman_17 = 0x7f07011a;

    public static int big2_woman_18 = 0x7f07011b;

    public static int big2_woman_19 = 0x7f07011c;

    public static int big2_woman_2 = 0x7f07011d;

    public static int big2_woman_20 = 0x7f07011e;

    public static int big2_woman_21 = 0x7f07011f;

    public static int big2_woman_22 = 0x7f070120;

    public static int big2_woman_23 = 0x7f070121;

    public static int big2_woman_24 = 0x7f070122;

    public static int big2_woman_25 = 0x7f070123;

    public static int big2_woman_26 = 0x7f070124;

    public static int big2_woman_27 = 0x7f070125;

    public static int big2_woman_28 = 0x7f070126;

    public static int big2_woman_29 = 0x7f070127;

    public static int big2_woman_3 = 0x7f070128;

    public static int big2_woman_30 = 0x7f070129;

    public static int big2_woman_31 = 0x7f07012a;

    public static int big2_woman_32 = 0x7f07012b;

    public static int big2_woman_33 = 0x7f07012c;

    public static int big2_woman_34 = 0x7f07012d;

    public static int big2_woman_35 = 0x7f07012e;

    public static int big2_woman_36 = 0x7f07012f;

    public static int big2_woman_37 = 0x7f070130;

    public static int big2_woman_38 = 0x7f070131;

    public static int big2_woman_39 = 0x7f070132;

    public static int big2_woman_4 = 0x7f070133;

    public static int big2_woman_40 = 0x7f070134;

    public static int big2_woman_41 = 0x7f070135;

    public static int big2_woman_42 = 0x7f070136;

    public static int big2_woman_43 = 0x7f070137;

    public static int big2_woman_44 = 0x7f070138;

    public static int big2_woman_45 = 0x7f070139;

    public static int big2_woman_46 = 0x7f07013a;

    public static int big2_woman_47 = 0x7f07013b;

    public static int big2_woman_48 = 0x7f07013c;

    public static int big2_woman_49 = 0x7f07013d;

    public static int big2_woman_5 = 0x7f07013e;

    public static int big2_woman_50 = 0x7f07013f;

    public static int big2_woman_6 = 0x7f070140;

    public static int big2_woman_7 = 0x7f070141;

    public static int big2_woman_8 = 0x7f070142;

    public static int big2_woman_9 = 0x7f070143;

    /**
     * big3_man starts here at 0x144 and ends at 0x16c with big3_man_9. That is 41 entries for
     * suffixes running up to 42, because one suffix has no field (see big3_man_22).
     */
    public static int big3_man_1 = 0x7f070144;

    public static int big3_man_10 = 0x7f070145;

    public static int big3_man_11 = 0x7f070146;

    public static int big3_man_12 = 0x7f070147;

    public static int big3_man_13 = 0x7f070148;

    public static int big3_man_14 = 0x7f070149;

    public static int big3_man_15 = 0x7f07014a;

    public static int big3_man_16 = 0x7f07014b;

    public static int big3_man_17 = 0x7f07014c;

    public static int big3_man_18 = 0x7f07014d;

    public static int big3_man_19 = 0x7f07014e;

    public static int big3_man_2 = 0x7f07014f;

    public static int big3_man_20 = 0x7f070150;

    /**
     * There is no big3_man_21, yet big3_man_20 is 0x7f070150 and big3_man_22 is 0x7f070151,
     * consecutive entries. A skipped suffix leaves no hole in the entries, and a lookup by the
     * name big3_man_21 finds no field in this class.
     */
    public static int big3_man_22 = 0x7f070151;

    public static int big3_man_23 = 0x7f070152;

    public static int big3_man_24 = 0x7f070153;

    public static int big3_man_25 = 0x7f070154;

    public static int big3_man_26 = 0x7f070155;

    public static int big3_man_27 = 0x7f070156;

    public static int big3_man_28 = 0x7f070157;

    public static int big3_man_29 = 0x7f070158;

    public static int big3_man_3 = 0x7f070159;

    public static int big3_man_30 = 0x7f07015a;

    public static int big3_man_31 = 0x7f07015b;

    public static int big3_man_32 = 0x7f07015c;

    public static int big3_man_33 = 0x7f07015d;

    public static int big3_man_34 = 0x7f07015e;

    public static int big3_man_35 = 0x7f07015f;

    public static int big3_man_36 = 0x7f070160;

    public static int big3_man_37 = 0x7f070161;

    public static int big3_man_38 = 0x7f070162;

    public static int big3_man_39 = 0x7f070163;

    public static int big3_man_4 = 0x7f070164;

    public static int big3_man_40 = 0x7f070165;

    public static int big3_man_41 = 0x7f070166;

    public static int big3_man_42 = 0x7f070167;

    public static int big3_man_5 = 0x7f070168;

    public static int big3_man_6 = 0x7f070169;

    public static int big3_man_7 = 0x7f07016a;

    public static int big3_man_8 = 0x7f07016b;

    public static int big3_man_9 = 0x7f07016c;

    /**
     * big3_woman spans suffixes 1 to 45, entries 0x16d = 365 to 0x199 = 409, with none absent.
     */
    public static int big3_woman_1 = 0x7f07016d;

    public static int big3_woman_10 = 0x7f07016e;

    public static int big3_woman_11 = 0x7f07016f;

    public static int big3_woman_12 = 0x7f070170;

    public static int big3_woman_13 = 0x7f070171;

    public static int big3_woman_14 = 0x7f070172;

    public static int big3_woman_15 = 0x7f070173;

    public static int big3_woman_16 = 0x7f070174;

    public static int big3_woman_17 = 0x7f070175;

    public static int big3_woman_18 = 0x7f070176;

    public static int big3_woman_19 = 0x7f070177;

    public static int big3_woman_2 = 0x7f070178;

    public static int big3_woman_20 = 0x7f070179;

    public static int big3_woman_21 = 0x7f07017a;

    public static int big3_woman_22 = 0x7f07017b;

    public static int big3_woman_23 = 0x7f07017c;

    public static int big3_woman_24 = 0x7f07017d;

    public static int big3_woman_25 = 0x7f07017e;

    public static int big3_woman_26 = 0x7f07017f;

    public static int big3_woman_27 = 0x7f070180;

    public static int big3_woman_28 = 0x7f070181;

    public static int big3_woman_29 = 0x7f070182;

    public static int big3_woman_3 = 0x7f070183;

    public static int big3_woman_30 = 0x7f070184;

    public static int big3_woman_31 = 0x7f070185;

    public static int big3_woman_32 = 0x7f070186;

    public static int big3_woman_33 = 0x7f070187;

    public static int big3_woman_34 = 0x7f070188;

    public static int big3_woman_35 = 0x7f070189;

    public static int big3_woman_36 = 0x7f07018a;

    public static int big3_woman_37 = 0x7f07018b;

    public static int big3_woman_38 = 0x7f07018c;

    public static int big3_woman_39 = 0x7f07018d;

    public static int big3_woman_4 = 0x7f07018e;

    public static int big3_woman_40 = 0x7f07018f;

    public static int big3_woman_41 = 0x7f070190;

    public static int big3_woman_42 = 0x7f070191;

    public static int big3_woman_43 = 0x7f070192;

    public static int big3_woman_44 = 0x7f070193;

    public static int big3_woman_45 = 0x7f070194;

    public static int big3_woman_5 = 0x7f070195;

    public static int big3_woman_6 = 0x7f070196;

    public static int big3_woman_7 = 0x7f070197;

    public static int big3_woman_8 = 0x7f070198;

    public static int big3_woman_9 = 0x7f070199;

    /**
     * big4_man runs from 0x19a to 0x1b1, which is 24 entries, although its highest suffix is 27.
     * Suffixes 23, 25 and 26 have no field.
     */
    public static int big4_man_1 = 0x7f07019a;

    public static int big4_man_10 = 0x7f07019b;

    public static int big4_man_11 = 0x7f07019c;

    public static int big4_man_12 = 0x7f07019d;

    public static int big4_man_13 = 0x7f07019e;

    public static int big4_man_14 = 0x7f07019f;

    public static int big4_man_15 = 0x7f0701a0;

    public static int big4_man_16 = 0x7f0701a1;

    public static int big4_man_17 = 0x7f0701a2;

    public static int big4_man_18 = 0x7f0701a3;

    public static int big4_man_19 = 0x7f0701a4;

    public static int big4_man_2 = 0x7f0701a5;

    public static int big4_man_20 = 0x7f0701a6;

    public static int big4_man_21 = 0x7f0701a7;

    public static int big4_man_22 = 0x7f0701a8;

    /**
     * big4_man_22, big4_man_24 and big4_man_27 hold 0x1a8, 0x1a9 and 0x1aa: three consecutive
     * entries for suffixes that skip 23, 25 and 26. A picker that steps through suffixes 1 to 27
     * has to skip those three, or it asks for names not declared here.
     */
    public static int big4_man_24 = 0x7f0701a9;

    public static int big4_man_27 = 0x7f0701aa;

    public static int big4_man_3 = 0x7f0701ab;

    public static int big4_man_4 = 0x7f0701ac;

    public static int big4_man_5 = 0x7f0701ad;

    public static int big4_man_6 = 0x7f0701ae;

    public static int big4_man_7 = 0x7f0701af;

    public static int big4_man_8 = 0x7f0701b0;

    public static int big4_man_9 = 0x7f0701b1;

    public static int big4_woman_1 = 0x7f0701b2;

    public static int big4_woman_10 = 0x7f0701b3;

    /**
     * A name with a trailing underscore is a separate resource with its own entry: big4_woman_10
     * is 0x1b3 and big4_woman_10_ is 0x1b4. The underscore name comes right after its plain
     * partner because the plain name is a prefix of it, and a prefix sorts first.
     */
    public static int big4_woman_10_ = 0x7f0701b4;

    public static int big4_woman_11 = 0x7f0701b5;

    public static int big4_woman_11_ = 0x7f0701b6;

    public static int big4_woman_12 = 0x7f0701b7;

    public static int big4_woman_12_ = 0x7f0701b8;

    public static int big4_woman_13 = 0x7f0701b9;

    public static int big4_woman_13_ = 0x7f0701ba;

    public static int big4_woman_14 = 0x7f0701bb;

    public static int big4_woman_14_ = 0x7f0701bc;

    public static int big4_woman_15 = 0x7f0701bd;

    public static int big4_woman_15_ = 0x7f0701be;

    public static int big4_woman_16 = 0x7f0701bf;

    public static int big4_woman_16_ = 0x7f0701c0;

    public static int big4_woman_17 = 0x7f0701c1;

    public static int big4_woman_17_ = 0x7f0701c2;

    public static int big4_woman_18 = 0x7f0701c3;

    public static int big4_woman_18_ = 0x7f0701c4;

    public static int big4_woman_19 = 0x7f0701c5;

    public static int big4_woman_19_ = 0x7f0701c6;

    /**
     * big4_woman_1_ (0x1c7) does not follow big4_woman_1 (0x1b2); it lands after big4_woman_19_
     * (0x1c6). After the shared text big4_woman_1, the next characters are '9' (0x39) and '_'
     * (0x5f). The digit is smaller, so every name from 10 to 19, with its underscore partner,
     * sorts first.
     */
    public static int big4_woman_1_ = 0x7f0701c7;

    public static int big4_woman_2 = 0x7f0701c8;

    public static int big4_woman_20 = 0x7f0701c9;

    public static int big4_woman_20_ = 0x7f0701ca;

    public static int big4_woman_21 = 0x7f0701cb;

    public static int big4_woman_21_ = 0x7f0701cc;

    public static int big4_woman_22 = 0x7f0701cd;

    public static int big4_woman_22_ = 0x7f0701ce;

    public static int big4_woman_23 = 0x7f0701cf;

    public static int big4_woman_23_ = 0x7f0701d0;

    public static int big4_woman_24 = 0x7f0701d1;

    public static int big4_woman_24_ = 0x7f0701d2;

    public static int big4_woman_25 = 0x7f0701d3;

    public static int big4_woman_25_ = 0x7f0701d4;

    public static int big4_woman_26 = 0x7f0701d5;

    public static int big4_woman_26_ = 0x7f0701d6;

    public static int big4_woman_27 = 0x7f0701d7;

    public static int big4_woman_27_ = 0x7f0701d8;

    public static int big4_woman_28 = 0x7f0701d9;

    public static int big4_woman_28_ = 0x7f0701da;

    public static int big4_woman_29 = 0x7f0701db;

    public static int big4_woman_29_ = 0x7f0701dc;

    public static int big4_woman_2_ = 0x7f0701dd;

    public static int big4_woman_3 = 0x7f0701de;

    public static int big4_woman_30 = 0x7f0701df;

    public static int big4_woman_30_ = 0x7f0701e0;

    public static int big4_woman_31 = 0x7f0701e1;

    public static int big4_woman_31_ = 0x7f0701e2;

    public static int big4_woman_32 = 0x7f0701e3;

    public static int big4_woman_32_ = 0x7f0701e4;

    public static int big4_woman_33 = 0x7f0701e5;

    public static int big4_woman_33_ = 0x7f0701e6;

    public static int big4_woman_34 = 0x7f0701e7;

    public static int big4_woman_34_ = 0x7f0701e8;

    public static int big4_woman_35 = 0x7f0701e9;

    public static int big4_woman_35_ = 0x7f0701ea;

    public static int big4_woman_36 = 0x7f0701eb;

    public static int big4_woman_36_ = 0x7f0701ec;

    public static int big4_woman_37 = 0x7f0701ed;

    public static int big4_woman_37_ = 0x7f0701ee;

    public static int big4_woman_38 = 0x7f0701ef;

    public static int big4_woman_38_ = 0x7f0701f0;

    public static int big4_woman_39 = 0x7f0701f1;

    public static int big4_woman_39_ = 0x7f0701f2;

    public static int big4_woman_3_ = 0x7f0701f3;

    public static int big4_woman_4 = 0x7f0701f4;

    public static int big4_woman_40 = 0x7f0701f5;

    public static int big4_woman_40_ = 0x7f0701f6;

    public static int big4_woman_41 = 0x7f0701f7;

    public static int big4_woman_41_ = 0x7f0701f8;

    public static int big4_woman_42 = 0x7f0701f9;

    public static int big4_woman_42_ = 0x7f0701fa;

    /**
     * big4_woman_43 (0x1fb) is followed directly by big4_woman_44 (0x1fc). Underscore partners
     * exist only for suffixes 1 through 42, while plain names run to 77, so code that pairs N with
     * N_ must stop at 42.
     */
    public static int big4_woman_43 = 0x7f0701fb;

    public static int big4_woman_44 = 0x7f0701fc;

    public static int big4_woman_45 = 0x7f0701fd;

    public static int big4_woman_46 = 0x7f0701fe;

    public static int big4_woman_47 = 0x7f0701ff;

    public static int big4_woman_48 = 0x7f070200;

    public static int big4_woman_49 = 0x7f070201;

    public static int big4_woman_4_ = 0x7f070202;

    public static int big4_woman_5 = 0x7f070203;

    public static int big4_woman_50 = 0x7f070204;

    public static int big4_woman_51 = 0x7f070205;

    public static int big4_woman_52 = 0x7f070206;

    public static int big4_woman_53 = 0x7f070207;

    public static int big4_woman_54 = 0x7f070208;

    public static int big4_woman_55 = 0x7f070209;

    public static int big4_woman_56 = 0x7f07020a;

    public static int big4_woman_57 = 0x7f07020b;

    public static int big4_woman_58 = 0x7f07020c;

    public static int big4_woman_59 = 0x7f07020d;

    public static int big4_woman_5_ = 0x7f07020e;

    public static int big4_woman_6 = 0x7f07020f;

    public static int big4_woman_60 = 0x7f070210;

    public static int big4_woman_61 = 0x7f070211;

    public static int big4_woman_62 = 0x7f070212;

    public static int big4_woman_63 = 0x7f070213;

    public static int big4_woman_64 = 0x7f070214;

    public static int big4_woman_65 = 0x7f070215;

    public static int big4_woman_66 = 0x7f070216;

    public static int big4_woman_67 = 0x7f070217;

    public static int big4_woman_68 = 0x7f070218;

    public static int big4_woman_69 = 0x7f070219;

    public static int big4_woman_6_ = 0x7f07021a;

    public static int big4_woman_7 = 0x7f07021b;

    public static int big4_woman_70 = 0x7f07021c;

    public static int big4_woman_71 = 0x7f07021d;

    public static int big4_woman_72 = 0x7f07021e;

    public static int big4_woman_73 = 0x7f07021f;

    public static int big4_woman_74 = 0x7f070220;

    public static int big4_woman_75 = 0x7f070221;

    public static int big4_woman_76 = 0x7f070222;

    public static int big4_woman_77 = 0x7f070223;

    public static int big4_woman_7_ = 0x7f070224;

    public static int big4_woman_8 = 0x7f070225;

    public static int big4_woman_8_ = 0x7f070226;

    public static int big4_woman_9 = 0x7f070227;

    /**
     * big4_woman_9_ is the last of the set, at 0x228 = 552. The whole big4_woman run starts at
     * 0x1b2 = 434, giving 119 entries: 77 plain names plus 42 underscore names.
     */
    public static int big4_woman_9_ = 0x7f070228;

    /**
     * big5 has only a woman run, suffixes 1 to 37 over 0x229 to 0x24d. big6 has only a man run and
     * big7 only a woman run. A field chosen by set number and sex must therefore allow for
     * combinations that have no fields in this holder.
     */
    public static int big5_woman_1 = 0x7f070229;

    public static int big5_woman_10 = 0x7f07022a;

    public static int big5_woman_11 = 0x7f07022b;

    public static int big5_woman_12 = 0x7f07022c;

    public static int big5_woman_13 = 0x7f07022d;

    public static int big5_woman_14 = 0x7f07022e;

    public static int big5_woman_15 = 0x7f07022f;

    public static int big5_woman_16 = 0x7f070230;

    public static int big5_woman_17 = 0x7f070231;

    public static int big5_woman_18 = 0x7f070232;

    public static int big5_woman_19 = 0x7f070233;

    public static int big5_woman_2 = 0x7f070234;

    public static int big5_woman_20 = 0x7f070235;

    public static int big5_woman_21 = 0x7f070236;

    public static int big5_woman_22 = 0x7f070237;

    public static int big5_woman_23 = 0x7f070238;

    public static int big5_woman_24 = 0x7f070239;

    public static int big5_woman_25 = 0x7f07023a;

    public static int big5_woman_26 = 0x7f07023b;

    public static int big5_woman_27 = 0x7f07023c;

    public static int big5_woman_28 = 0x7f07023d;

    public static int big5_woman_29 = 0x7f07023e;

    public static int big5_woman_3 = 0x7f07023f;

    public static int big5_woman_30 = 0x7f070240;

    public static int big5_woman_31 = 0x7f070241;

    public static int big5_woman_32 = 0x7f070242;

    public static int big5_woman_33 = 0x7f070243;

    public static int big5_woman_34 = 0x7f070244;

    public static int big5_woman_35 = 0x7f070245;

    public static int big5_woman_36 = 0x7f070246;

    public static int big5_woman_37 = 0x7f070247;

    public static int big5_woman_4 = 0x7f070248;

    public static int big5_woman_5 = 0x7f070249;

    public static int big5_woman_6 = 0x7f07024a;

    public static int big5_woman_7 = 0x7f07024b;

    public static int big5_woman_8 = 0x7f07024c;

    public static int big5_woman_9 = 0x7f07024d;

    /**
     * big6_man covers suffixes 1 to 20 over entries 0x24e to 0x261, complete and in string order.
     */
    public static int big6_man_1 = 0x7f07024e;

    public static int big6_man_10 = 0x7f07024f;

    public static int big6_man_11 = 0x7f070250;

    public static int big6_man_12 = 0x7f070251;

    public static int big6_man_13 = 0x7f070252;

    public static int big6_man_14 = 0x7f070253;

    public static int big6_man_15 = 0x7f070254;

    public static int big6_man_16 = 0x7f070255;

    public static int big6_man_17 = 0x7f070256;

    public static int big6_man_18 = 0x7f070257;

    public static int big6_man_19 = 0x7f070258;

    public static int big6_man_2 = 0x7f070259;

    public static int big6_man_20 = 0x7f07025a;

    public static int big6_man_3 = 0x7f07025b;

    public static int big6_man_4 = 0x7f07025c;

    public static int big6_man_5 = 0x7f07025d;

    public static int big6_man_6 = 0x7f07025e;

    public static int big6_man_7 = 0x7f07025f;

    public static int big6_man_8 = 0x7f070260;

    public static int big6_man_9 = 0x7f070261;

    /**
     * big7_woman covers suffixes 1 to 23 over entries 0x262 to 0x278. It is the last numbered set
     * run in the holder.
     */
    public static int big7_woman_1 = 0x7f070262;

    public static int big7_woman_10 = 0x7f070263;

    public static int big7_woman_11 = 0x7f070264;

    public static int big7_woman_12 = 0x7f070265;

    public static int big7_woman_13 = 0x7f070266;

    public static int big7_woman_14 = 0x7f070267;

    public static int big7_woman_15 = 0x7f070268;

    public static int big7_woman_16 = 0x7f070269;

    public static int big7_woman_17 = 0x7f07026a;

    public static int big7_woman_18 = 0x7f07026b;

    public static int big7_woman_19 = 0x7f07026c;

    public static int big7_woman_2 = 0x7f07026d;

    public static int big7_woman_20 = 0x7f07026e;

    public static int big7_woman_21 = 0x7f07026f;

    public static int big7_woman_22 = 0x7f070270;

    public static int big7_woman_23 = 0x7f070271;

    public static int big7_woman_3 = 0x7f070272;

    public static int big7_woman_4 = 0x7f070273;

    public static int big7_woman_5 = 0x7f070274;

    public static int big7_woman_6 = 0x7f070275;

    public static int big7_woman_7 = 0x7f070276;

    public static int big7_woman_8 = 0x7f070277;

    public static int big7_woman_9 = 0x7f070278;

    public static int box = 0x7f07027a;

    /**
     * butt1, butt10, butt11, butt3, butt4, butt5 and butt7 take seven consecutive entries, 0x283
     * to 0x289, even though the suffixes skip 2, 6, 8 and 9. String order puts 10 and 11 right
     * after 1.
     */
    public static int butt1 = 0x7f070283;

    public static int butt10 = 0x7f070284;

    public static int butt11 = 0x7f070285;

    public static int butt3 = 0x7f070286;

    public static int butt4 = 0x7f070287;

    public static int butt5 = 0x7f070288;

    public static int butt7 = 0x7f070289;

    public static int card_bg = 0x7f07028a;

    public static int card_close = 0x7f07028b;

    public static int changlian = 0x7f07028c;

    public static int close = 0x7f070290;

    /**
     * color_0 through color_106 live in the drawable holder and carry kind byte 0x07, so despite
     * the prefix they are drawable handles. They go to drawable lookups, not to getColor. The run
     * has all 107 suffixes, entries 0x291 = 657 to 0x2fb = 763, in string order, so color_100
     * (0x294) comes before color_11 (0x29b).
     */
    public static int color_0 = 0x7f070291;

    public static int color_1 = 0x7f070292;

    public static int color_10 = 0x7f070293;

    public static int color_100 = 0x7f070294;

    public static int color_101 = 0x7f070295;

    public static int color_102 = 0x7f070296;

    public static int color_103 = 0x7f070297;

    public static int color_104 = 0x7f070298;

    public static int color_105 = 0x7f070299;

    public static int color_106 = 0x7f07029a;

    public static int color_11 = 0x7f07029b;

    public static int color_12 = 0x7f07029c;

    public static int color_13 = 0x7f07029d;

    public static int color_14 = 0x7f07029e;

    public static int color_15 = 0x7f07029f;

    public static int color_16 = 0x7f0702a0;

    public static int color_17 = 0x7f0702a1;

    public static int color_18 = 0x7f0702a2;

    public static int color_19 = 0x7f0702a3;

    public static int color_2 = 0x7f0702a4;

    public static int color_20 = 0x7f0702a5;

    public static int color_21 = 0x7f0702a6;

    public static int color_22 = 0x7f0702a7;

    public static int color_23 = 0x7f0702a8;

    public static int color_24 = 0x7f0702a9;

    public static int color_25 = 0x7f0702aa;

    public static int color_26 = 0x7f0702ab;

    public static int color_27 = 0x7f0702ac;

    public static int color_28 = 0x7f0702ad;

    public static int color_29 = 0x7f0702ae;

    public static int color_3 = 0x7f0702af;

    public static int color_30 = 0x7f0702b0;

    public static int color_31 = 0x7f0702b1;

    public static int color_32 = 0x7f0702b2;

    public static int color_33 = 0x7f0702b3;

    public static int color_34 = 0x7f0702b4;

    public static int color_35 = 0x7f0702b5;

    public static int color_36 = 0x7f0702b6;

    public static int color_37 = 0x7f0702b7;

    public static int color_38 = 0x7f0702b8;

    public static int color_39 = 0x7f0702b9;

    public static int color_4 = 0x7f0702ba;

    public static int color_40 = 0x7f0702bb;

    public static int color_41 = 0x7f0702bc;

    public static int color_42 = 0x7f0702bd;

    public static int color_43 = 0x7f0702be;

    public static int color_44 = 0x7f0702bf;

    public static int color_45 = 0x7f0702c0;

    public static int color_46 = 0x7f0702c1;

    public static int color_47 = 0x7f0702c2;

    public static int color_48 = 0x7f0702c3;

    public static int color_49 = 0x7f0702c4;

    public static int color_5 = 0x7f0702c5;

    public static int color_50 = 0x7f0702c6;

    public static int color_51 = 0x7f0702c7;

    public static int color_52 = 0x7f0702c8;

    public static int color_53 = 0x7f0702c9;

    public static int color_54 = 0x7f0702ca;

    public static int color_55 = 0x7f0702cb;

    public static int color_56 = 0x7f0702cc;

    public static int color_57 = 0x7f0702cd;

    public static int color_58 = 0x7f0702ce;

    public static int color_59 = 0x7f0702cf;

    public static int color_6 = 0x7f0702d0;

    public static int color_60 = 0x7f0702d1;

    public static int color_61 = 0x7f0702d2;

    public static int color_62 = 0x7f0702d3;

    public static int color_63 = 0x7f0702d4;

    public static int color_64 = 0x7f0702d5;

    public static int color_65 = 0x7f0702d6;

    public static int color_66 = 0x7f0702d7;

    public static int color_67 = 0x7f0702d8;

    public static int color_68 = 0x7f0702d9;

    public static int color_69 = 0x7f0702da;

    public static int color_7 = 0x7f0702db;

    public static int color_70 = 0x7f0702dc;

    public static int color_71 = 0x7f0702dd;

    public static int color_72 = 0x7f0702de;

    public static int color_73 = 0x7f0702df;

    public static int color_74 = 0x7f0702e0;

    public static int color_75 = 0x7f0702e1;

    public static int color_76 = 0x7f0702e2;

    public static int color_77 = 0x7f0702e3;

    public static int color_78 = 0x7f0702e4;

    public static int color_79 = 0x7f0702e5;

    public static int color_8 = 0x7f0702e6;

    public static int color_80 = 0x7f0702e7;

    public static int color_81 = 0x7f0702e8;

    public static int color_82 = 0x7f0702e9;

    public static int color_83 = 0x7f0702ea;

    public static int color_84 = 0x7f0702eb;

    public static int color_85 = 0x7f0702ec;

    public static int color_86 = 0x7f0702ed;

    public static int color_87 = 0x7f0702ee;

    public static int color_88 = 0x7f0702ef;

    public static int color_89 = 0x7f0702f0;

    public static int color_9 = 0x7f0702f1;

    public static int color_90 = 0x7f0702f2;

    public static int color_91 = 0x7f0702f3;

    public static int color_92 = 0x7f0702f4;

    public static int color_93 = 0x7f0702f5;

    public static int color_94 = 0x7f0702f6;

    public static int color_95 = 0x7f0702f7;

    public static int color_96 = 0x7f0702f8;

    public static int color_97 = 0x7f0702f9;

    public static int color_98 = 0x7f0702fa;

    public static int color_99 = 0x7f0702fb;

    public static int demo_bg = 0x7f070311;

    public static int dialog_button = 0x7f070317;

    public static int erweima = 0x7f070318;

    public static int fanglian = 0x7f070321;

    public static int feedback_commit_shape = 0x7f070322;

    public static int feedback_edittext_shape = 0x7f070323;

    public static int feedback_success = 0x7f070324;

    public static int five_star = 0x7f070325;

    public static int guanbi_icon = 0x7f07032b;

    public static int hair_bg = 0x7f07032c;

    public static int hair_bg_selected = 0x7f07032d;

    public static int hair_demo_frame = 0x7f07032e;

    public static int hair_demo_noframe = 0x7f07032f;

    public static int haircolor_nor = 0x7f070330;

    public static int haircolor_selected = 0x7f070331;

    public static int hairstyle_nor = 0x7f070332;

    public static int hairstyle_selected = 0x7f070333;

    public static int huo = 0x7f070334;

    public static int ic_album = 0x7f070336;

    /**
     * ic_beauty_nor and ic_beauty_selected, like the other _nor and _selected pairs in this
     * holder, are two independent handles. Switching an icon between them means passing one or the
     * other, and nothing in this class links the pair.
     */
    public static int ic_beauty_nor = 0x7f07033a;

    public static int ic_beauty_selected = 0x7f07033b;

    public static int ic_camera = 0x7f070342;

    public static int ic_camera_shoot = 0x7f070343;

    public static int ic_cancel = 0x7f070344;

    public static int ic_cancel02 = 0x7f070345;

    public static int ic_cancel03 = 0x7f070346;

    public static int ic_check = 0x7f070347;

    public static int ic_class_cancle = 0x7f070348;

    public static int ic_classify = 0x7f070349;

    public static int ic_coment = 0x7f07034d;

    public static int ic_conment__xxhdpi = 0x7f070354;

    public static int ic_conment_xhdpi = 0x7f070355;

    public static int ic_currentversion = 0x7f070356;

    public static int ic_delete = 0x7f070357;

    public static int ic_demo = 0x7f070358;

    public static int ic_down = 0x7f07035d;

    public static int ic_faceback = 0x7f070360;

    public static int ic_faceback_nor = 0x7f070361;

    public static int ic_flash = 0x7f070362;

    public static int ic_frame = 0x7f070363;

    public static int ic_home_vip = 0x7f070364;

    public static int ic_joke = 0x7f070365;

    public static int ic_keep = 0x7f070366;

    public static int ic_lock = 0x7f070369;

    public static int ic_lv01 = 0x7f07036a;

    public static int ic_lv02 = 0x7f07036b;

    public static int ic_lv03 = 0x7f07036c;

    public static int ic_lv04 = 0x7f07036d;

    public static int ic_lv05 = 0x7f07036e;

    public static int ic_mail = 0x7f070372;

    public static int ic_message = 0x7f070373;

    public static int ic_microdermabrasion_nor = 0x7f070374;

    public static int ic_microdermabrasion_selected = 0x7f070375;

    public static int ic_nav_album = 0x7f07037a;

    public static int ic_nav_back = 0x7f07037b;

    public static int ic_next = 0x7f07037d;

    public static int ic_no_flash = 0x7f07037e;

    public static int ic_no_frame = 0x7f07037f;

    public static int ic_original = 0x7f070380;

    public static int ic_preview = 0x7f070384;

    public static int ic_qq = 0x7f070385;

    public static int ic_qq_contact = 0x7f070387;

    public static int ic_qq_nor = 0x7f070388;

    public static int ic_questionnaire = 0x7f070389;

    public static int ic_questionnaire_nor = 0x7f07038a;

    public static int ic_rateus = 0x7f070390;

    public static int ic_selected = 0x7f070392;

    public static int ic_share = 0x7f070393;

    public static int ic_share_rect = 0x7f070394;

    public static int ic_switch = 0x7f070395;

    public static int ic_up = 0x7f070396;

    public static int ic_vip = 0x7f070397;

    public static int ic_xieyi = 0x7f07039b;

    public static int ic_yinsi = 0x7f07039c;

    public static int icon_box = 0x7f07039e;

    public static int icon_box_seleted = 0x7f07039f;

    public static int icon_camrea = 0x7f0703a0;

    public static int icon_ceshi = 0x7f0703a4;

    public static int icon_chuangy = 0x7f0703a5;

    public static int icon_dialog_icon = 0x7f0703a6;

    public static int icon_duigou = 0x7f0703a7;

    public static int icon_fankui = 0x7f0703a8;

    public static int icon_hate = 0x7f0703a9;

    public static int icon_home = 0x7f0703aa;

    public static int icon_like = 0x7f0703ab;

    public static int icon_like_selected = 0x7f0703ac;

    public static int icon_next = 0x7f0703ae;

    public static int icon_next_s = 0x7f0703af;

    public static int icon_none = 0x7f0703b0;

    public static int icon_photo = 0x7f0703b1;

    public static int icon_pingfen = 0x7f0703b2;

    public static int icon_settings_vip = 0x7f0703b5;

    public static int icon_share = 0x7f0703b6;

    public static int icon_shidai = 0x7f0703b7;

    public static int icon_shoucang = 0x7f0703b8;

    public static int icon_shoucang_ = 0x7f0703b9;

    public static int icon_wode = 0x7f0703ba;

    public static int icon_wode_selected = 0x7f0703bb;

    public static int icon_wx_program = 0x7f0703bc;

    public static int icon_xbb = 0x7f0703bd;

    public static int icon_xiao_seleted = 0x7f0703be;

    public static int icon_you = 0x7f0703bf;

    public static int icon_zuo = 0x7f0703c0;

    public static int image = 0x7f0703c1;

    public static int image_bg = 0x7f0703c2;

    public static int image_expression = 0x7f0703c3;

    public static int image_noad = 0x7f0703c4;

    public static int image_ok = 0x7f0703c5;

    public static int image_sycle = 0x7f0703c6;

    public static int img_chaoliu = 0x7f0703c7;

    public static int img_chaoliu_man = 0x7f0703c8;

    public static int img_chuangyi_man = 0x7f0703c9;

    public static int img_other_man = 0x7f0703ca;

    public static int img_person = 0x7f0703cc;

    public static int img_person2 = 0x7f0703cd;

    public static int img_remen_man = 0x7f0703cf;

    public static int img_salon = 0x7f0703d0;

    public static int img_star_mun = 0x7f0703d1;

    public static int img_wanghong = 0x7f0703d2;

    public static int img_wordplace_man = 0x7f0703d3;

    public static int img_workplace = 0x7f0703d4;

    public static int ing_salon_man = 0x7f0703d6;

    public static int jiantou = 0x7f0703d7;

    public static int kx = 0x7f0703e0;

    public static int lable_new = 0x7f0703e1;

    public static int launch_image = 0x7f0703e2;

    public static int line = 0x7f0703e3;

    public static int lingxing = 0x7f0703e4;

    public static int man_one = 0x7f0703f3;

    public static int man_two = 0x7f0703f4;

    public static int mfankui = 0x7f0703ff;

    public static int mfankuii_selected = 0x7f070400;

    public static int motawoman = 0x7f070401;

    public static int moteman = 0x7f070402;

    public static int mqq = 0x7f070403;

    public static int mwenjuan = 0x7f070429;

    public static int mwenjuan_selected = 0x7f07042a;

    public static int nav_set = 0x7f07042b;

    public static int nav_set_nor = 0x7f07042c;

    /**
     * new_man runs from 1 to 15 over 0x42f to 0x43d, and new_woman from 1 to 18 over 0x43e to
     * 0x44f. Both are complete and, like the big runs, in string order.
     */
    public static int new_man_1 = 0x7f07042f;

    public static int new_man_10 = 0x7f070430;

    public static int new_man_11 = 0x7f070431;

    public static int new_man_12 = 0x7f070432;

    public static int new_man_13 = 0x7f070433;

    public static int new_man_14 = 0x7f070434;

    public static int new_man_15 = 0x7f070435;

    public static int new_man_2 = 0x7f070436;

    public static int new_man_3 = 0x7f070437;

    public static int new_man_4 = 0x7f070438;

    public static int new_man_5 = 0x7f070439;

    public static int new_man_6 = 0x7f07043a;

    public static int new_man_7 = 0x7f07043b;

    public static int new_man_8 = 0x7f07043c;

    public static int new_man_9 = 0x7f07043d;

    public static int new_woman_1 = 0x7f07043e;

    public static int new_woman_10 = 0x7f07043f;

    public static int new_woman_11 = 0x7f070440;

    public static int new_woman_12 = 0x7f070441;

    public static int new_woman_13 = 0x7f070442;

    public static int new_woman_14 = 0x7f070443;

    public static int new_woman_15 = 0x7f070444;

    public static int new_woman_16 = 0x7f070445;

    public static int new_woman_17 = 0x7f070446;

    public static int new_woman_18 = 0x7f070447;

    public static int new_woman_2 = 0x7f070448;

    public static int new_woman_3 = 0x7f070449;

    public static int new_woman_4 = 0x7f07044a;

    public static int new_woman_5 = 0x7f07044b;

    public static int new_woman_6 = 0x7f07044c;

    public static int new_woman_7 = 0x7f07044d;

    public static int new_woman_8 = 0x7f07044e;

    public static int new_woman_9 = 0x7f07044f;

    public static int qit = 0x7f070463;

    public static int round_shape_normal = 0x7f070469;

    public static int round_shape_normal_v2 = 0x7f07046a;

    public static int round_shape_selected = 0x7f07046b;

    public static int round_shape_selected_v2 = 0x7f07046c;

    public static int scan_image = 0x7f07046d;

    public static int seekbar_style = 0x7f070470;

    public static int select_coment_shape = 0x7f070471;

    public static int selector_hair_color_choose = 0x7f070472;

    public static int selector_hair_style_choose = 0x7f070473;

    public static int selector_main_sex = 0x7f070474;

    public static int selector_shape = 0x7f070475;

    public static int shanchu = 0x7f07048c;

    public static int shape_0e9aff_38ffdb_r12_w2 = 0x7f07048f;

    public static int shape_0e9aff_r12 = 0x7f070490;

    public static int shape_a9a9a9_r12 = 0x7f070499;

    public static int shape_bg = 0x7f07049a;

    public static int shape_corner = 0x7f07049b;

    public static int shape_corner_bottom = 0x7f07049c;

    public static int shape_corner_feedback_success = 0x7f07049d;

    public static int shape_corner_left_bottom = 0x7f07049e;

    public static int shape_corner_left_bottom_green = 0x7f07049f;

    public static int shape_corner_left_bottom_red = 0x7f0704a0;

    public static int shape_corner_left_bottom_white = 0x7f0704a1;

    public static int shape_corner_right_bottom = 0x7f0704a2;

    public static int shape_corner_right_bottom_green = 0x7f0704a3;

    public static int shape_corner_right_bottom_red = 0x7f0704a4;

    public static int shape_corner_right_bottom_theme = 0x7f0704a5;

    public static int shape_corner_text_show = 0x7f0704a6;

    public static int shape_corner_top = 0x7f0704a7;

    public static int shape_darkred_corner = 0x7f0704a9;

    public static int shape_fff_r10 = 0x7f0704ae;

    public static int shape_hair_choose = 0x7f0704b0;

    public static int shape_orange_corner = 0x7f0704b1;

    public static int shape_transparent_white_corner = 0x7f0704b2;

    public static int shape_white_corner = 0x7f0704b3;

    public static int shape_white_corner_ = 0x7f0704b4;

    public static int shape_yellow_corner = 0x7f0704b5;

    public static int shape_yellow_corner_ = 0x7f0704b6;

    public static int shouchang = 0x7f0704b8;

    public static int shouzhi = 0x7f0704b9;

    public static int splash_skip_button = 0x7f0704bb;

    /**
     * Each style_ name is followed one entry later by its _h partner, for example style_fringe_no
     * at 0x4be and style_fringe_no_h at 0x4bf. This adjacency holds only because no other name
     * sorts between the two.
     */
    public static int style_fringe_middle = 0x7f0704bc;

    public static int style_fringe_middle_h = 0x7f0704bd;

    public static int style_fringe_no = 0x7f0704be;

    public static int style_fringe_no_h = 0x7f0704bf;

    public static int style_fringe_split_no = 0x7f0704c0;

    public static int style_fringe_split_no_h = 0x7f0704c1;

    public static int style_fringe_split_side = 0x7f0704c2;

    public static int style_fringe_split_side_h = 0x7f0704c3;

    public static int style_hair_length_long = 0x7f0704c4;

    public static int style_hair_length_long_h = 0x7f0704c5;

    public static int style_hair_length_middle = 0x7f0704c6;

    public static int style_hair_length_middle_h = 0x7f0704c7;

    public static int style_straight = 0x7f0704c8;

    public static int style_straight_h = 0x7f0704c9;

    public static int style_wave = 0x7f0704ca;

    public static int style_wave_h = 0x7f0704cb;

    public static int tiao = 0x7f0704d1;

    public static int upload = 0x7f0704d4;

    public static int uploadimage = 0x7f0704d5;

    public static int vip = 0x7f0704d7;

    public static int vip2_bg = 0x7f0704d8;

    public static int vip_bg = 0x7f0704d9;

    public static int weitiao = 0x7f0704da;

    public static int wm_bg_loading_dialog = 0x7f0704f1;

    public static int woman_one = 0x7f07055d;

    public static int woman_two = 0x7f07055e;

    public static int xi_ha = 0x7f07055f;

    public static int xin_niang = 0x7f070560;

    public static int xs = 0x7f070561;

    public static int xx = 0x7f070562;

    public static int yuanlian = 0x7f070563;

    private drawable() {
    }
  }

  /**
   * View id handles, kind byte 0x08. Activity.findViewById and View.findViewById search only the
   * current view tree and return null when no view there has the id, so declaring an id here does
   * not guarantee a match in every layout. The same id can be given to views in several layouts,
   * and within one tree the first view found in search order is returned.
   */
  public static final class id {

    public static int ad_banner = 0x7f080047;

    public static int ad_container = 0x7f080048;

    public static int album = 0x7f08004d;

    public static int alert_layout = 0x7f08004f;

    public static int back_layout = 0x7f080060;

    public static int bad_comment = 0x7f080062;

    public static int banner_view_container = 0x7f080067;

    public static int beautify_seek_bar = 0x7f08006a;

    public static int beautify_tools = 0x7f08006b;

    public static int best_comment = 0x7f080070;

    public static int btn_coment = 0x7f08007d;

    public static int btn_firsttop = 0x7f08007f;

    public static int btn_huanyuan = 0x7f080080;

    public static int btn_refresh = 0x7f080081;

    public static int btn_setting = 0x7f080082;

    public static int btn_vip_pay = 0x7f080083;

    /**
     * id.camera (0x7f080087) and string.camera (0x7f11003b) share a name but are different handles
     * with different kind bytes. The holder named in the reference, not the field name, decides
     * which resource a call reaches, so passing R_2.id.camera to getString finds no string under
     * that ID.
     */
    public static int camera = 0x7f080087;

    public static int cancel_demo = 0x7f080089;

    public static int cb_start_muted = 0x7f08008b;

    public static int change_content = 0x7f080097;

    /**
     * cl_1 to cl_5 take entries 0x9e to 0xa2, and iv_lian1 to iv_lian5 take 0x178 to 0x17c. These
     * groups are consecutive only because of sort order, so their order in code has to be written
     * out name by name.
     */
    public static int cl_1 = 0x7f08009e;

    public static int cl_2 = 0x7f08009f;

    public static int cl_3 = 0x7f0800a0;

    public static int cl_4 = 0x7f0800a1;

    public static int cl_5 = 0x7f0800a2;

    public static int cl_bg = 0x7f0800a3;

    public static int cl_permanent = 0x7f0800a5;

    public static int close_btn_layout = 0x7f0800aa;

    public static int close_dialog = 0x7f0800ab;

    public static int comment = 0x7f0800ae;

    public static int content = 0x7f0800b9;

    public static int content_layout = 0x7f0800bb;

    public static int current_vesion_image_view = 0x7f0800c4;

    public static int days_remaining = 0x7f0800cb;

    public static int default_content = 0x7f0800d0;

    public static int demo_layout = 0x7f0800d2;

    public static int edit_layout = 0x7f0800f1;

    public static int error_group = 0x7f0800fa;

    public static int error_message = 0x7f0800fb;

    public static int external_layout = 0x7f080105;

    public static int first_recycler_view = 0x7f080112;

    public static int fl_adplaceholder = 0x7f08011e;

    public static int fl_bg = 0x7f08011f;

    public static int fl_choosePhoto = 0x7f080120;

    public static int fl_model = 0x7f080121;

    public static int fl_share = 0x7f080122;

    public static int fl_takePhoto = 0x7f080123;

    public static int fl_wx = 0x7f080124;

    public static int forth_recycler_view = 0x7f080128;

    public static int func_text = 0x7f08012d;

    public static int gap = 0x7f08012e;

    public static int hair_style_view = 0x7f08013e;

    /**
     * The name hairstyle_show is declared in two holders: id.hairstyle_show is 0x7f08013f and
     * layout.hairstyle_show is 0x7f0b0053. Inflating needs the layout handle and finding the view
     * needs the id handle. Swapping them still compiles.
     */
    public static int hairstyle_show = 0x7f08013f;

    public static int huo_image = 0x7f080149;

    public static int id_index_gallery_item_image = 0x7f08014d;

    public static int id_recyclerview_horizontal = 0x7f08014e;

    public static int ig_db = 0x7f080150;

    public static int ig_db_xx = 0x7f080151;

    public static int ig_yc = 0x7f080152;

    public static int ig_yc_xs = 0x7f080153;

    public static int image_content = 0x7f080158;

    public static int img_album = 0x7f08015a;

    public static int img_back = 0x7f08015b;

    public static int img_mb = 0x7f08015d;

    public static int item_iv_hair_type = 0x7f080166;

    public static int item_iv_show = 0x7f080167;

    public static int item_tv_des = 0x7f080169;

    public static int item_tv_hair_name = 0x7f08016a;

    public static int item_tv_title = 0x7f08016b;

    public static int iv_back = 0x7f08016e;

    public static int iv_center = 0x7f080170;

    public static int iv_changlian = 0x7f080171;

    public static int iv_close = 0x7f080172;

    public static int iv_collect = 0x7f080173;

    public static int iv_fanglian = 0x7f080174;

    public static int iv_hair = 0x7f080176;

    public static int iv_icon = 0x7f080177;

    public static int iv_lian1 = 0x7f080178;

    public static int iv_lian2 = 0x7f080179;

    public static int iv_lian3 = 0x7f08017a;

    public static int iv_lian4 = 0x7f08017b;

    public static int iv_lian5 = 0x7f08017c;

    public static int iv_lingxing = 0x7f08017d;

    public static int iv_lock = 0x7f08017e;

    public static int iv_message = 0x7f08017f;

    public static int iv_select = 0x7f080181;

    public static int iv_setting = 0x7f080182;

    public static int iv_sex = 0x7f080183;

    public static int iv_share = 0x7f080184;

    public static int iv_shouchanglian = 0x7f080185;

    public static int iv_show = 0x7f080186;

    public static int iv_todaydev = 0x7f080187;

    public static int iv_upload = 0x7f080188;

    public static int iv_vip = 0x7f08018a;

    public static int iv_wx = 0x7f08018b;

    public static int iv_yuanlian = 0x7f08018c;

    public static int ll_ad = 0x7f08019e;

    public static int ll_bottom_layout = 0x7f0801a3;

    public static int ll_vip_info = 0x7f0801a8;

    public static int loading_group = 0x7f0801a9;

    public static int loading_image_view = 0x7f0801aa;

    public static int loading_message = 0x7f0801ab;

    public static int lock_image = 0x7f0801ac;

    public static int main = 0x7f0801ae;

    public static int menu_item_album = 0x7f0801c9;

    public static int menu_item_camera = 0x7f0801ca;

    public static int message = 0x7f0801cb;

    public static int nav_back = 0x7f0801f2;

    public static int negativeButton = 0x7f0801fa;

    public static int network_loss = 0x7f0801fb;

    public static int next = 0x7f0801ff;

    public static int nice_comment = 0x7f080200;

    public static int photo_view = 0x7f080234;

    public static int positiveButton = 0x7f080237;

    public static int positiveButton_2 = 0x7f080238;

    public static int preview_image = 0x7f08023b;

    public static int qq_contact_image_view = 0x7f080241;

    public static int qq_contact_layout = 0x7f080242;

    public static int qq_contact_text_view = 0x7f080243;

    public static int rate_image_view = 0x7f08024b;

    public static int request_failed = 0x7f08024f;

    public static int retry_button = 0x7f080251;

    public static int rg_hairStyle = 0x7f080254;

    public static int rg_hair_color = 0x7f080255;

    public static int rl_bg = 0x7f08025b;

    public static int rl_title = 0x7f08025d;

    public static int rl_vip_buy = 0x7f08025e;

    public static int rv_features = 0x7f080263;

    public static int rv_hairType = 0x7f080264;

    public static int rv_recommendHairStyle = 0x7f080265;

    public static int rv_vip = 0x7f080266;

    public static int save_home = 0x7f080267;

    public static int save_img = 0x7f080268;

    public static int scan_or_mask = 0x7f08026d;

    public static int score_image_view = 0x7f08026e;

    public static int score_layout = 0x7f08026f;

    public static int score_text_view = 0x7f080270;

    public static int second_recycler_view = 0x7f080281;

    public static int seek_tools = 0x7f080283;

    public static int sex_selector = 0x7f080287;

    public static int share_image_view = 0x7f080289;

    public static int share_or_save = 0x7f08028a;

    public static int shimmerLayout = 0x7f08028d;

    public static int show_demo = 0x7f080292;

    public static int show_tools = 0x7f080293;

    public static int skip_button = 0x7f080296;

    public static int smooth_skin = 0x7f080299;

    public static int splash_activity_image = 0x7f0802a2;

    public static int splash_activity_title = 0x7f0802a3;

    public static int status_message = 0x7f0802b5;

    public static int subscription_info_text_view = 0x7f0802bc;

    public static int tab3_next_rateus = 0x7f0802bf;

    public static int tab3_next_share_app = 0x7f0802c0;

    public static int tab3_tv_current_version = 0x7f0802c1;

    public static int terrible_comment = 0x7f0802d0;

    public static int textView2 = 0x7f0802d8;

    public static int third_recycler_view = 0x7f0802e3;

    public static int timer = 0x7f0802e5;

    public static int title = 0x7f0802e6;

    public static int tool_bar = 0x7f0802eb;

    public static int toolbar_iv_back = 0x7f0802ed;

    public static int tools_control = 0x7f0802ee;

    public static int tools_line = 0x7f0802ef;

    public static int top_layout = 0x7f0802f2;

    public static int tt_name = 0x7f080301;

    public static int tv_cancel = 0x7f080306;

    public static int tv_choosePhoto = 0x7f080307;

    public static int tv_comment = 0x7f080308;

    public static int tv_db = 0x7f08030c;

    public static int tv_delete = 0x7f08030d;

    public static int tv_des = 0x7f08030e;

    public static int tv_des1 = 0x7f08030f;

    public static int tv_des2 = 0x7f080310;

    public static int tv_des3 = 0x7f080311;

    public static int tv_des4 = 0x7f080312;

    public static int tv_discount = 0x7f080313;

    public static int tv_edit = 0x7f080314;

    public static int tv_free_trial = 0x7f080316;

    public static int tv_info = 0x7f080318;

    public static int tv_large_title = 0x7f080319;

    public static int tv_man = 0x7f08031d;

    public static int tv_mask_tips = 0x7f08031e;

    public static int tv_model = 0x7f08031f;

    public static int tv_msg = 0x7f080320;

    public static int tv_original_price = 0x7f080323;

    public static int tv_pay_money = 0x7f080324;

    public static int tv_privacypollcy = 0x7f080327;

    public static int tv_restore = 0x7f080328;

    public static int tv_small_title = 0x7f08032a;

    public static int tv_start_free = 0x7f08032b;

    public static int tv_sub_title = 0x7f08032c;

    public static int tv_subscription_management = 0x7f08032d;

    public static int tv_takePhoto = 0x7f08032f;

    public static int tv_terms_of_service = 0x7f080330;

    public static int tv_time_1 = 0x7f080331;

    public static int tv_time_2 = 0x7f080332;

    public static int tv_time_3 = 0x7f080333;

    public static int tv_time_4 = 0x7f080334;

    public static int tv_tips = 0x7f080335;

    public static int tv_title = 0x7f080336;

    public static int tv_tv1 = 0x7f080337;

    public static int tv_video_status = 0x7f080339;

    public static int tv_vip_des = 0x7f08033a;

    public static int tv_women = 0x7f08033c;

    public static int universal_comment = 0x7f08033f;

    public static int userxieyi = 0x7f080343;

    public static int userxieyi_image_view = 0x7f080344;

    public static int userxieyi_text_view = 0x7f080345;

    public static int view = 0x7f08034d;

    public static int vip_content_group = 0x7f080354;

    public static int white_skin = 0x7f080359;

    public static int yinsizhengce = 0x7f080364;

    public static int yinsizhengce_image_view = 0x7f080365;

    public static int yinsizhengce_text_view = 0x7f080366;

    private id() {
    }
  }

  /**
   * Layout handles, kind byte 0x0b = 11. Activity.setContentView(id) and
   * LayoutInflater.inflate(id, parent, attachToRoot) take these, and the views inside a layout
   * become reachable through the id holder only after inflation. Worked decode: activity_collect =
   * 0x7f0b001d is entry 29.
   */
  public static final class layout {

    public static int activity_collect = 0x7f0b001d;

    public static int activity_image_preview = 0x7f0b001e;

    public static int activity_index_gallery_item = 0x7f0b001f;

    public static int activity_launch = 0x7f0b0020;

    public static int activity_main2_v2 = 0x7f0b0021;

    public static int activity_personaltailor = 0x7f0b0022;

    public static int activity_pic_share = 0x7f0b0023;

    public static int activity_picshow = 0x7f0b0024;

    public static int activity_read_txt = 0x7f0b0026;

    public static int activity_recommendedhairstyle = 0x7f0b0027;

    public static int activity_splash = 0x7f0b0028;

    public static int activity_splash_ad = 0x7f0b0029;

    public static int activity_splash_ad_activity = 0x7f0b002a;

    public static int activity_survey = 0x7f0b002b;

    public static int coment_dialog = 0x7f0b0032;

    public static int comment_dialog_layout = 0x7f0b0033;

    public static int dialog_vip_cancel = 0x7f0b0049;

    public static int dialog_vip_pay_layout = 0x7f0b004b;

    public static int edit_picture = 0x7f0b004c;

    public static int feedback_success = 0x7f0b004e;

    public static int gallerty_item_layout = 0x7f0b004f;

    public static int gallerty_item_layout_v2 = 0x7f0b0050;

    public static int hairstyle_show = 0x7f0b0053;

    public static int item_collect = 0x7f0b0056;

    public static int item_main_hari_type = 0x7f0b0057;

    public static int item_recommendhairstyle = 0x7f0b0058;

    public static int layer_mask = 0x7f0b0059;

    public static int layout_hair_choose = 0x7f0b005c;

    public static int layout_pop_yd = 0x7f0b005e;

    public static int mail_dialog_layout = 0x7f0b0064;

    public static int main_layout = 0x7f0b0065;

    public static int main_recycler_view_item = 0x7f0b0066;

    public static int man_layout = 0x7f0b0067;

    public static int new_man_layout = 0x7f0b0096;

    public static int new_woman_layout = 0x7f0b0097;

    public static int nice_dialog_layout = 0x7f0b0098;

    public static int pop_comment = 0x7f0b00a1;

    public static int pop_comment2 = 0x7f0b00a2;

    public static int pop_main_edit = 0x7f0b00a3;

    public static int pop_upload = 0x7f0b00a4;

    public static int qq_contact_select = 0x7f0b00a9;

    public static int select_dialog_layout = 0x7f0b00ac;

    public static int setting = 0x7f0b00b0;

    public static int text_show_dialog = 0x7f0b00b3;

    public static int wm_fragment_vip = 0x7f0b00bd;

    public static int wm_list_features_item = 0x7f0b00c0;

    public static int wm_list_vip_item = 0x7f0b00c1;

    public static int woman_layout = 0x7f0b00c2;

    private layout() {
    }
  }

  /**
   * Menu handles, kind byte 0x0d. popup_menu = 0x7f0d0000 has entry index 0, which is a valid
   * entry. The full value is still far from 0 because the package and kind bytes are set, so it
   * never equals the "no resource" value. MenuInflater.inflate(id, menu) and PopupMenu.inflate(id)
   * take such a handle.
   */
  public static final class menu {

    public static int popup_menu = 0x7f0d0000;

    private menu() {
    }
  }

  /**
   * Mipmap handles, kind byte 0x0e, entries 5 and 6. They resolve through the same drawable
   * lookups as the drawable holder. Because the kind byte differs, a mipmap handle never equals a
   * drawable handle, even for the same name.
   */
  public static final class mipmap {

    public static int icon_hair = 0x7f0e0005;

    public static int oppoicon = 0x7f0e0006;

    private mipmap() {
    }
  }

  /**
   * Raw file handles, kind byte 0x10 = 16. Resources.openRawResource(id) returns an InputStream
   * over the file's bytes with no parsing, so the caller picks the text encoding and must close
   * the stream. The policy_ and protocol_ handles come in _cn and _en pairs, and nothing in this
   * class chooses between them.
   */
  public static final class raw {

    public static int hairstyle_class = 0x7f100004;

    public static int policy_cn = 0x7f100005;

    public static int policy_en = 0x7f100006;

    public static int protocol_cn = 0x7f100007;

    public static int protocol_en = 0x7f100008;

    private raw() {
    }
  }

  /**
   * String handles, kind byte 0x11 = 17. Context.getString(id) returns the text for the current
   * configuration, so one handle can yield different text under different locales. getString(id,
   * args) also runs the text through String.format, which throws IllegalFormatException when the
   * arguments do not fit the placeholders. Worked decode: app_name = 0x7f110025 is entry 37.
   */
  public static final class string {

    /**
     * Well_go_and_see has the lowest entry in this holder, 0x0001. Sorting compares character
     * codes, and uppercase 'W' (0x57) is below every lowercase letter, so it comes before access
     * even though W is later in the alphabet.
     */
    public static int Well_go_and_see = 0x7f110001;

    public static int access = 0x7f11001d;

    public static int app_name = 0x7f110025;

    public static int back_home = 0x7f11002a;

    public static int beautify = 0x7f11002b;

    public static int camera = 0x7f11003b;

    public static int cancel = 0x7f11003c;

    public static int choose_email_client = 0x7f110040;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110045;

    public static int comment_message = 0x7f110046;

    public static int comment_nice = 0x7f110047;

    public static int contact_us_1 = 0x7f11005b;

    public static int current_version = 0x7f11005e;

    public static int custom_skin = 0x7f11005f;

    public static int default_web_client_id = 0x7f110063;

    public static int dermabrasion = 0x7f110064;

    public static int dui_bi = 0x7f110067;

    public static int edit_picture = 0x7f110069;

    public static int email_address = 0x7f11006a;

    public static int error_email = 0x7f11006d;

    public static int face_back = 0x7f11007b;

    public static int feature_faster_weather = 0x7f11007f;

    public static int feature_remove_ads = 0x7f110081;

    public static int flash_sale = 0x7f110086;

    public static int free_trial_days = 0x7f110088;

    public static int free_trial_in_progress = 0x7f110089;

    public static int free_use = 0x7f11008a;

    public static int free_use_before = 0x7f11008b;

    public static int gcm_defaultSenderId = 0x7f11008d;

    public static int general = 0x7f11008e;

    public static int get_picture_failed = 0x7f11008f;

    public static int give_rating = 0x7f110090;

    public static int google_api_key = 0x7f110091;

    public static int google_app_id = 0x7f110092;

    public static int google_crash_reporting_api_key = 0x7f110093;

    public static int google_storage_bucket = 0x7f110094;

    public static int goto_comment = 0x7f110095;

    public static int goto_send = 0x7f110096;

    public static int guHair = 0x7f110097;

    public static int hair_colors = 0x7f110099;

    public static int hair_styles = 0x7f11009a;

    public static int hot = 0x7f11009c;

    public static int isvip = 0x7f1100a3;

    public static int known = 0x7f1100a5;

    public static int liuHair = 0x7f1100aa;

    public static int longHair = 0x7f1100b3;

    public static int main_activity = 0x7f1100c5;

    public static int main_activity_text = 0x7f1100c6;

    public static int mindnet_feedback = 0x7f1100e4;

    public static int ming_xin = 0x7f1100e5;

    public static int model = 0x7f1100e6;

    public static int month = 0x7f1100e7;

    public static int never_see_this_again = 0x7f11012b;

    public static int new_fresh = 0x7f11012c;

    public static int nice = 0x7f11012e;

    public static int no = 0x7f11012f;

    public static int no_found_camera = 0x7f110132;

    public static int none_detect_face = 0x7f110135;

    public static int only_vip_use = 0x7f11014c;

    public static int pianHair = 0x7f110158;

    public static int please_input_email = 0x7f11015b;

    public static int please_open_album_premiss = 0x7f11015d;

    public static int please_open_camera_premiss = 0x7f11015e;

    public static int please_open_rw_premiss = 0x7f11015f;

    public static int privacy_policy = 0x7f110164;

    public static int project_id = 0x7f110167;

    public static int queding = 0x7f11016f;

    public static int reset_takephoto = 0x7f11017c;

    public static int save = 0x7f110187;

    public static int save_back = 0x7f110188;

    public static int save_fail = 0x7f110189;

    public static int save_picture_to_album = 0x7f11018a;

    public static int save_success = 0x7f11018b;

    public static int send_failed = 0x7f110192;

    public static int send_success = 0x7f110193;

    public static int send_suggest = 0x7f110194;

    public static int setup = 0x7f110195;

    public static int sex_man = 0x7f110196;

    public static int sex_woman = 0x7f110197;

    public static int share = 0x7f110198;

    public static int share_app = 0x7f110199;

    public static int share_content = 0x7f11019a;

    public static int share_failed = 0x7f11019b;

    public static int shortHair = 0x7f11019c;

    public static int shouming3 = 0x7f11019d;

    public static int shuHair = 0x7f11019e;

    public static int splash_activity_image_text = 0x7f1101a5;

    public static int splash_activity_text = 0x7f1101a6;

    public static int ssl = 0x7f1101a8;

    public static int start_for_free = 0x7f1101a9;

    public static int store = 0x7f1101ac;

    public static int store_pictures = 0x7f1101ad;

    /**
     * takePhoto (0x1ba) and takephoto (0x1bd) differ only in case and are two distinct fields,
     * since Java names are case-sensitive. take_pictures (0x1bb) and takeorselect (0x1bc) sort
     * between them because, after the shared text take, 'P' (0x50) < '_' (0x5f) < 'o' (0x6f) < 'p'
     * (0x70).
     */
    public static int takePhoto = 0x7f1101ba;

    public static int take_pictures = 0x7f1101bb;

    public static int takeorselect = 0x7f1101bc;

    public static int takephoto = 0x7f1101bd;

    public static int tangHair = 0x7f1101be;

    public static int terrible = 0x7f1101c0;

    public static int then_price_week = 0x7f1101c3;

    public static int three_use = 0x7f1101c6;

    public static int tips_feedback_three = 0x7f1101c7;

    public static int tips_feedback_two = 0x7f1101c8;

    public static int tui_jian = 0x7f1101cd;

    public static int tx_share = 0x7f1101d4;

    public static int unlock_vip = 0x7f1101d6;

    public static int user_next = 0x7f1101d7;

    public static int user_submit = 0x7f1101d8;

    public static int vip = 0x7f1101db;

    public static int whiening = 0x7f1101e2;

    public static int xi_ha = 0x7f110201;

    public static int xiangce = 0x7f110202;

    public static int xin_niang = 0x7f110203;

    public static int year = 0x7f110204;

    public static int yes = 0x7f110206;

    public static int zhengshuyanzhengshibai = 0x7f11020e;

    public static int zhongHair = 0x7f11020f;

    public static int zlongHair = 0x7f110210;

    private string() {
    }
  }

  /**
   * Style and theme handles, kind byte 0x12 = 18. Activity.setTheme(id) affects only views
   * inflated after the call, so it has to come before setContentView. ContextThemeWrapper and
   * TextView.setTextAppearance take the same kind of handle.
   */
  public static final class style {

    public static int AppTheme = 0x7f12000d;

    public static int AppTheme_AdAttribution = 0x7f12000e;

    /**
     * Dialog (entry 0x126 = 294) and ScoreDialog (entry 0x15c = 348) are the kind of handle the
     * Dialog(context, themeResId) constructor takes. Passing 0 there instead makes Dialog use the
     * context's default dialog theme.
     */
    public static int Dialog = 0x7f120126;

    public static int MyEditText = 0x7f12013b;

    public static int ScoreDialog = 0x7f12015c;

    /**
     * anim_menu_bottombar is a style handle (0x7f120475), not one from the anim holder.
     * Window.setWindowAnimations(id) and PopupWindow.setAnimationStyle(id) take a style handle,
     * while AnimationUtils.loadAnimation needs menu_bottombar_in or menu_bottombar_out from the
     * anim holder.
     */
    public static int anim_menu_bottombar = 0x7f120475;

    public static int tab3_text_style = 0x7f120477;

    public static int text_16_666666 = 0x7f120478;

    public static int text_18_ffffff = 0x7f120479;

    private style() {
    }
  }

  /**
   * Holds a lookup table and its slot positions rather than resource handles.
   * Context.obtainStyledAttributes(set, SegmentView) returns a TypedArray whose slot i holds the
   * value for SegmentView[i], and the SegmentView_ constants name those slots. The caller recycles
   * the TypedArray once it has read the values.
   */
  public static final class styleable {

    /**
     * The elements are exactly attr.sv_bg_color through attr.sv_text_size in ascending order,
     * 0x7f030468 to 0x7f03046f. obtainStyledAttributes relies on that ascending order, and each
     * element's position must equal the index constant of the same name. The array is public,
     * static and not final, so a write into it changes what every later call reads.
     */
    public static int[] SegmentView = {
        0x7f030468,
        0x7f030469,
        0x7f03046a,
        0x7f03046b,
        0x7f03046c,
        0x7f03046d,
        0x7f03046e,
        0x7f03046f
    };

    /**
     * An index, not an ID: 0 selects the first slot of the TypedArray. Worked lookup:
     * typedArray.getColor(SegmentView_sv_bg_color, fallback) reads slot 0, which holds the value
     * for SegmentView[0] = 0x7f030468 = attr.sv_bg_color, and returns fallback when the XML gave
     * no value. Passing this 0 to a Resources lookup would ask for the "no resource" ID.
     */
    public static int SegmentView_sv_bg_color = 0;

    public static int SegmentView_sv_bg_radius = 1;

    public static int SegmentView_sv_line_color = 2;

    /**
     * typedArray.getDimensionPixelSize(SegmentView_sv_line_width, fallback) reads slot 3, the
     * value for attr.sv_line_width. The eight index constants run from 0 to 7 with none skipped,
     * matching the array's length of eight.
     */
    public static int SegmentView_sv_line_width = 3;

    public static int SegmentView_sv_selected_bg_color = 4;

    public static int SegmentView_sv_selected_text_color = 5;

    public static int SegmentView_sv_text_color = 6;

    /**
     * The highest index, 7, equals SegmentView.length - 1. Adding a ninth attribute means
     * inserting its ID at its sorted position in the array and renumbering every index constant
     * after it.
     */
    public static int SegmentView_sv_text_size = 7;

    private styleable() {
    }
  }

  /**
   * Handles for XML resources, kind byte 0x14 = 20. Resources.getXml(id) returns an
   * XmlResourceParser, which the caller steps through event by event and must close. file_paths is
   * the only entry, at index 1.
   */
  public static final class xml {

    public static int file_paths = 0x7f140001;

    private xml() {
    }
  }
}
