/*
 * Builds and caches lists of hairstyle entries from fixed arrays of Android drawable resource ids,
 * split into man and woman sets that each have a standard array and a "new" array. Each getter
 * fills its own static list on the first call that finds it empty, wrapping every resource id in a
 * Hairstyle with days set to zero and a status message of either "VIP" or empty, and later calls
 * return that same list instance. The standard-array getters mark the trailing LOCK_NUM + 1
 * entries as VIP and unlock the rest, while the VIP-prefixed getters give every entry they add an
 * empty status message. All state lives in public static lists, so every caller shares, and can
 * alter, the same cached entries.
 */
package com.eltavik.changehaircut.config;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.ArrayList;
import java.util.List;

public class Config {
	final private static String TAG = "Config";

    /**
     * Sets how many trailing entries the standard getters mark VIP. The test i >= totalNum -
     * LOCK_NUM covers LOCK_NUM + 1 indices, so the value 9 yields ten VIP entries whenever the
     * array holds at least ten images.
     */
    private final static int LOCK_NUM = 9;
    /**
     * Cache for getManHairStyles. An empty list doubles as the "not built yet" flag: clearing it
     * makes the next call rebuild, while anything added to it from outside stops the getter from
     * filling it and is returned as is.
     */
    public final static List<HairstyleProperty> manHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getNewManHairStyles, built from NEW_IMAGE_MAN with every entry given the "VIP"
     * status.
     */
    public final static List<HairstyleProperty> newManHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getWomanHairStyles, built from IMAGE_WOMAN with the same VIP split by LOCK_NUM as
     * the man list.
     */
    public final static List<HairstyleProperty> womanHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getNewWomanHairStyles, built from NEW_IMAGE_WOMAN with every entry given the "VIP"
     * status.
     */
    public final static List<HairstyleProperty> newWomanHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getVipManHairStyles, holding only the IMAGE_MAN indices that getManHairStyles
     * leaves unmarked.
     */
    public final static List<HairstyleProperty> vipManHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getVipNewManHairStyles, holding every NEW_IMAGE_MAN entry with an empty status.
     */
    public final static List<HairstyleProperty> vipNewManHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getVipWomanHairStyles, holding every IMAGE_WOMAN entry unlocked with an empty
     * status.
     */
    public final static List<HairstyleProperty> vipWomanHairStyles = new ArrayList<HairstyleProperty>();
    /**
     * Cache for getVipNewWomanHairStyles, holding every NEW_IMAGE_WOMAN entry with an empty
     * status.
     */
    public final static List<HairstyleProperty> vipNewWomanHairStyles = new ArrayList<HairstyleProperty>();

    /**
     * With this array empty, getManHairStyles and getVipManHairStyles compute totalNum as -1 and
     * neither loop runs, so both return empty lists and repeat their emptiness check on every
     * call.
     */
    public final static Integer[] IMAGE_MAN = {

    };
    /**
     * Entry order here is the order of the lists built by getNewManHairStyles and
     * getVipNewManHairStyles. Some ids occur more than once, for example big1_man_4 twice in a row
     * and big2_man_26, big3_man_8 and big0_man_13 at two places each; every occurrence becomes its
     * own entry carrying the same resource id.
     */
    public static final Integer[] NEW_IMAGE_MAN = {
            R.drawable.big0_man_5,
            R.drawable.big0_man_1,
            R.drawable.big2_man_3,
            R.drawable.big0_man_11,
            R.drawable.big0_man_12,
            R.drawable.big2_man_18,
            R.drawable.big2_man_20,
            R.drawable.big3_man_3,
            R.drawable.big3_man_4,
            R.drawable.big3_man_9,
            R.drawable.big0_man_17,
            R.drawable.big0_man_29,
            R.drawable.big0_man_34,
            R.drawable.big1_man_1,
            R.drawable.big1_man_2,

            R.drawable.big3_man_12,
            R.drawable.big3_man_24,
            R.drawable.big3_man_25,
            R.drawable.big3_man_33,
            R.drawable.big4_man_1,
            R.drawable.big1_man_3,
            R.drawable.big1_man_4,
            R.drawable.big1_man_4,
            R.drawable.big2_man_6,
            R.drawable.big2_man_7,
            R.drawable.big4_man_14,

            R.drawable.big4_man_15,
            R.drawable.big4_man_18,
            R.drawable.big4_man_21,
            R.drawable.big0_man_6,

            R.drawable.big0_man_8,
            R.drawable.big0_man_20,
            R.drawable.big4_man_11,
            R.drawable.big3_man_14,
            R.drawable.big3_man_15,
            R.drawable.big4_man_3,
            R.drawable.big3_man_16,
            R.drawable.big3_man_17,
            R.drawable.big4_man_16,
            R.drawable.big0_man_24,
            R.drawable.big0_man_27,
            R.drawable.big0_man_28,
            R.drawable.big2_man_1,
            R.drawable.big2_man_9,
            R.drawable.big3_man_22,
            R.drawable.big3_man_34,
            R.drawable.big3_man_42,
            R.drawable.big4_man_2,

            R.drawable.big2_man_12,
            R.drawable.big2_man_13,
            R.drawable.big2_man_19,
            R.drawable.big2_man_21,
            R.drawable.big2_man_22,
            R.drawable.big4_man_4,
            R.drawable.big4_man_5,
            R.drawable.big4_man_6,
            R.drawable.big3_man_20,
            R.drawable.big0_man_7,
            R.drawable.big2_man_5,
            R.drawable.big3_man_2,
            R.drawable.big3_man_6,
            R.drawable.big3_man_11,
            R.drawable.big3_man_10,
            R.drawable.big0_man_19,
            R.drawable.big2_man_26,
            R.drawable.big3_man_8,
            R.drawable.big3_man_18,
            R.drawable.big3_man_19,
            R.drawable.big3_man_40,
            R.drawable.big3_man_41,
            R.drawable.big4_man_9,
            R.drawable.big4_man_13,
            R.drawable.big4_man_22,

            R.drawable.big2_man_8,
            R.drawable.big0_man_23,
            R.drawable.big0_man_3,
            R.drawable.big0_man_10,
            R.drawable.big3_man_1,
            R.drawable.big0_man_14,
            R.drawable.big0_man_16,
            R.drawable.big0_man_21,
            R.drawable.big0_man_30,
            R.drawable.big0_man_9,
            R.drawable.big3_man_38,
            R.drawable.big4_man_17,
            R.drawable.big4_man_27,
            R.drawable.big1_man_5,
            R.drawable.big1_man_6,
            R.drawable.big2_man_2,
            R.drawable.big3_man_27,

            R.drawable.big0_man_13,
            R.drawable.big3_man_32,
            R.drawable.big3_man_36,
            R.drawable.big3_man_37,
            R.drawable.big3_man_5,

            R.drawable.big3_man_8,
            R.drawable.big3_man_10,
            R.drawable.big2_man_26,
            R.drawable.big3_man_28,
            R.drawable.big3_man_30,
            R.drawable.big3_man_31,

            R.drawable.big0_man_2,
            R.drawable.big0_man_4,
            R.drawable.big0_man_15,
            R.drawable.big0_man_18,
            R.drawable.big0_man_22,

            R.drawable.big2_man_14,
            R.drawable.big2_man_15,
            R.drawable.big2_man_16,
            R.drawable.big2_man_17,
            R.drawable.big2_man_23,

            R.drawable.big0_man_25,
            R.drawable.big0_man_26,
            R.drawable.big0_man_31,
            R.drawable.big0_man_32,
            R.drawable.big0_man_33,
            R.drawable.big0_man_13,
            R.drawable.big3_man_32,
            R.drawable.big3_man_36,

            R.drawable.big3_man_37,
            R.drawable.big3_man_5,
            R.drawable.big2_man_24,
            R.drawable.big2_man_25,
            R.drawable.big3_man_7,
            R.drawable.big3_man_13,
            R.drawable.big3_man_23,
            R.drawable.big0_man_35,
            R.drawable.big0_man_36,
            R.drawable.big0_man_37,
            R.drawable.big0_man_38,
            R.drawable.big0_man_39,
            R.drawable.big3_man_26,
            R.drawable.big3_man_29,
            R.drawable.big3_man_35,
            R.drawable.big3_man_39,
            R.drawable.big4_man_7,
            R.drawable.big0_man_40,


            R.drawable.big2_man_5,
            R.drawable.big2_man_8,
            R.drawable.big2_man_10,
            R.drawable.big2_man_11,

            R.drawable.big4_man_8,
            R.drawable.big4_man_10,
            R.drawable.big4_man_20,


            R.drawable.big6_man_1,
            R.drawable.big6_man_2,
            R.drawable.big6_man_3,

            R.drawable.big6_man_4,
            R.drawable.big6_man_5,

            R.drawable.big6_man_6,
            R.drawable.big6_man_7,
            R.drawable.big6_man_8,

            R.drawable.big6_man_9,

            R.drawable.big6_man_10,
            R.drawable.big6_man_11,

            R.drawable.big6_man_12,
            R.drawable.big6_man_13,
            R.drawable.big6_man_14,

            R.drawable.big6_man_15,
            R.drawable.big6_man_16,

            R.drawable.big6_man_17,
            R.drawable.big6_man_18,

            R.drawable.big6_man_19,
            R.drawable.big6_man_20,


            R.drawable.new_man_1,
            R.drawable.new_man_2,
            R.drawable.new_man_3,
            R.drawable.new_man_4,
            R.drawable.new_man_5,
            R.drawable.new_man_6,
            R.drawable.new_man_7,
            R.drawable.new_man_8,
            R.drawable.new_man_9,
            R.drawable.new_man_10,
            R.drawable.new_man_11,
            R.drawable.new_man_12,
            R.drawable.new_man_13,
            R.drawable.new_man_14,
            R.drawable.new_man_15,
    };

    /**
     * Empty as well, so getWomanHairStyles and getVipWomanHairStyles add nothing and return empty
     * lists.
     */
    public static final Integer[] IMAGE_WOMAN = {

    };
    /**
     * Source for getNewWomanHairStyles and getVipNewWomanHairStyles, in display order. Names
     * ending in an underscore, such as big4_woman_4_, are separate resource identifiers from the
     * same name without it. A few ids repeat, such as big4_woman_22 and big4_woman_8, and each
     * occurrence yields a separate entry.
     */
    public static final Integer[] NEW_IMAGE_WOMAN = {
            R.drawable.big5_woman_21,
            R.drawable.big2_woman_14,
            R.drawable.big5_woman_22,
            R.drawable.big2_woman_12,
            R.drawable.big2_woman_46,
            R.drawable.big5_woman_23,
            R.drawable.big2_woman_25,
            R.drawable.big5_woman_24,
            R.drawable.big2_woman_21,
            R.drawable.big4_woman_22,
            R.drawable.big5_woman_25,
            R.drawable.big5_woman_26,
            R.drawable.big4_woman_9,
            R.drawable.big5_woman_27,
            R.drawable.big5_woman_15,
            R.drawable.big4_woman_44,


            R.drawable.big4_woman_14,
            R.drawable.big5_woman_28,
            R.drawable.big5_woman_29,
            R.drawable.big5_woman_30,
            R.drawable.big5_woman_31,
            R.drawable.big5_woman_32,
            R.drawable.big5_woman_33,
            R.drawable.big5_woman_34,
            R.drawable.big5_woman_35,
            R.drawable.big5_woman_36,
            R.drawable.big5_woman_37,


            R.drawable.big2_woman_4,
            R.drawable.big5_woman_6,

            R.drawable.big4_woman_13,
            R.drawable.big4_woman_5,


            R.drawable.big4_woman_22,
            R.drawable.big4_woman_24,
            R.drawable.big5_woman_7,
            R.drawable.big1_woman_21,

            R.drawable.big4_woman_2,
            R.drawable.big4_woman_46,
            R.drawable.big1_woman_55,

            R.drawable.big1_woman_1,
            R.drawable.big4_woman_6,
            R.drawable.big5_woman_8,

            R.drawable.big5_woman_9,
            R.drawable.big1_woman_51,
            R.drawable.big2_woman_6,
            R.drawable.big4_woman_19,

            R.drawable.big4_woman_17,
            R.drawable.big4_woman_27,
            R.drawable.big1_woman_15,
            R.drawable.big2_woman_23,

            R.drawable.big1_woman_18,
            R.drawable.big4_woman_4_,
            R.drawable.big4_woman_14_,

            R.drawable.big1_woman_10,
            R.drawable.big1_woman_14,
            R.drawable.big1_woman_43,
            R.drawable.big1_woman_29,

            R.drawable.big4_woman_25,
            R.drawable.big4_woman_31_,
            R.drawable.big1_woman_46,
            R.drawable.big3_woman_1,

            R.drawable.big1_woman_40,
            R.drawable.big4_woman_5_,
            R.drawable.big1_woman_25,
            R.drawable.big1_woman_30,
            R.drawable.big4_woman_53,
            R.drawable.big4_woman_54,
            R.drawable.big4_woman_62,
            R.drawable.big4_woman_51,
            R.drawable.big4_woman_52,
            R.drawable.big1_woman_19,
            R.drawable.big1_woman_34,
            R.drawable.big1_woman_44,
            R.drawable.big1_woman_6,
            R.drawable.big1_woman_41,
            R.drawable.big1_woman_42,
            R.drawable.big1_woman_31,
            R.drawable.big2_woman_39,
            R.drawable.big1_woman_20,
            R.drawable.big4_woman_32,

            R.drawable.big4_woman_40,
            R.drawable.big5_woman_16,
            R.drawable.big2_woman_19,
            R.drawable.big2_woman_1,
            R.drawable.big1_woman_54,

            R.drawable.big1_woman_2,
            R.drawable.big4_woman_47,
            R.drawable.big5_woman_17,
            R.drawable.big5_woman_18,
            R.drawable.big5_woman_19,
            R.drawable.big4_woman_30,
            R.drawable.big4_woman_11,
            R.drawable.big4_woman_16,

            R.drawable.big2_woman_17,
            R.drawable.big1_woman_7,
            R.drawable.big2_woman_41,
            R.drawable.big4_woman_38,
            R.drawable.big1_woman_26,
            R.drawable.big1_woman_23,
            R.drawable.big4_woman_11_,
            R.drawable.big2_woman_22,

            R.drawable.big2_woman_28,
            R.drawable.big2_woman_30,
            R.drawable.big4_woman_60,
            R.drawable.big4_woman_39,
            R.drawable.big4_woman_26,
            R.drawable.big4_woman_63,
            R.drawable.big4_woman_65,
            R.drawable.big4_woman_1,

            R.drawable.big2_woman_48,
            R.drawable.big4_woman_1_,
            R.drawable.big4_woman_9_,
            R.drawable.big4_woman_2_,
            R.drawable.big1_woman_47,

            R.drawable.big1_woman_52,
            R.drawable.big1_woman_24,
            R.drawable.big4_woman_3_,
            R.drawable.big4_woman_7_,

            R.drawable.big2_woman_38,
            R.drawable.big2_woman_42,
            R.drawable.big4_woman_58,

            R.drawable.big2_woman_33,
            R.drawable.big1_woman_12,
            R.drawable.big1_woman_13,
            R.drawable.big1_woman_16,

            R.drawable.big1_woman_17,
            R.drawable.big1_woman_48,
            R.drawable.big2_woman_32,

            R.drawable.big1_woman_50,
            R.drawable.big1_woman_27,
            R.drawable.big1_woman_32,
            R.drawable.big1_woman_33,

            R.drawable.big1_woman_45,
            R.drawable.big5_woman_1,

            R.drawable.big4_woman_12,
            R.drawable.big4_woman_3,
            R.drawable.big2_woman_11,
            R.drawable.big5_woman_2,

            R.drawable.big1_woman_38,
            R.drawable.big4_woman_12_,
            R.drawable.big4_woman_13_,
            R.drawable.big4_woman_61,

            R.drawable.big2_woman_5,
            R.drawable.big5_woman_3,
            R.drawable.big5_woman_5,

            R.drawable.big4_woman_45,
            R.drawable.big2_woman_44,

            R.drawable.big2_woman_2,
            R.drawable.big2_woman_10,

            R.drawable.big2_woman_24,
            R.drawable.big2_woman_43,
            R.drawable.big4_woman_4,

            R.drawable.big1_woman_39,
            R.drawable.big2_woman_18,

            R.drawable.big4_woman_57,
            R.drawable.big4_woman_31,
            R.drawable.big2_woman_7,
            R.drawable.big2_woman_3,

            R.drawable.big4_woman_15,
            R.drawable.big2_woman_34,
            R.drawable.big4_woman_21,
            R.drawable.big4_woman_55,

            R.drawable.big4_woman_8,
            R.drawable.big3_woman_2,
            R.drawable.big4_woman_50,
            R.drawable.big4_woman_43,

            R.drawable.big1_woman_35,
            R.drawable.big2_woman_9,
            R.drawable.big4_woman_28,
            R.drawable.big4_woman_20,
            R.drawable.big5_woman_20,

            R.drawable.big4_woman_36,
            R.drawable.big5_woman_10,
            R.drawable.big4_woman_10,

            R.drawable.big1_woman_36,
            R.drawable.big3_woman_5,
            R.drawable.big4_woman_56,
            R.drawable.big1_woman_4,

            R.drawable.big4_woman_18,
            R.drawable.big4_woman_59,
            R.drawable.big4_woman_7,
            R.drawable.big5_woman_11,

            R.drawable.big3_woman_12,
            R.drawable.big2_woman_8,
            R.drawable.big2_woman_13,
            R.drawable.big2_woman_16,

            R.drawable.big4_woman_34,
            R.drawable.big2_woman_47,
            R.drawable.big5_woman_12,
            R.drawable.big5_woman_13,

            R.drawable.big5_woman_14,
            R.drawable.big1_woman_9,
            R.drawable.big1_woman_11,
            R.drawable.big1_woman_53,

            R.drawable.big3_woman_14,
            R.drawable.big4_woman_8,
            R.drawable.big2_woman_26,
            R.drawable.big2_woman_29,

            R.drawable.big2_woman_37,
            R.drawable.big2_woman_45,
            R.drawable.big4_woman_64,
            R.drawable.big3_woman_15,

            R.drawable.big4_woman_23,
            R.drawable.big3_woman_6,
            R.drawable.big3_woman_7,
            R.drawable.big3_woman_11,

            R.drawable.big2_woman_49,
            R.drawable.big2_woman_50,
            R.drawable.big3_woman_3,
            R.drawable.big3_woman_4,

            R.drawable.big4_woman_41,
            R.drawable.big4_woman_42,
            R.drawable.big3_woman_9,

            R.drawable.big4_woman_29,
            R.drawable.big4_woman_33,
            R.drawable.big3_woman_8,
            R.drawable.big3_woman_39,

            R.drawable.big3_woman_38,
            R.drawable.big3_woman_30,
            R.drawable.big3_woman_31,
            R.drawable.big3_woman_32,

            R.drawable.big3_woman_33,
            R.drawable.big3_woman_34,
            R.drawable.big3_woman_36,
            R.drawable.big3_woman_37,

            R.drawable.big3_woman_45,
            R.drawable.big3_woman_40,
            R.drawable.big3_woman_44,
            R.drawable.big3_woman_42,
            R.drawable.big3_woman_19,

            R.drawable.big3_woman_29,
            R.drawable.big3_woman_35,
            R.drawable.big3_woman_43,
            R.drawable.big3_woman_41,
            R.drawable.big3_woman_20,

            R.drawable.big3_woman_21,
            R.drawable.big3_woman_22,
            R.drawable.big3_woman_23,
            R.drawable.big3_woman_24,

            R.drawable.big3_woman_13,
            R.drawable.big3_woman_27,
            R.drawable.big3_woman_28,
            R.drawable.big3_woman_17,

            R.drawable.big3_woman_25,
            R.drawable.big3_woman_26,
            R.drawable.big3_woman_18,


            R.drawable.big7_woman_1,

            R.drawable.big7_woman_2,
            R.drawable.big7_woman_3,

            R.drawable.big7_woman_4,
            R.drawable.big7_woman_5,
            R.drawable.big7_woman_6,

            R.drawable.big7_woman_7,
            R.drawable.big7_woman_8,
            R.drawable.big7_woman_9,

            R.drawable.big7_woman_10,
            R.drawable.big7_woman_11,
            R.drawable.big7_woman_12,

            R.drawable.big7_woman_13,

            R.drawable.big7_woman_14,
            R.drawable.big7_woman_15,
            R.drawable.big7_woman_16,

            R.drawable.big7_woman_17,
            R.drawable.big7_woman_18,
            R.drawable.big7_woman_19,

            R.drawable.big7_woman_20,
            R.drawable.big7_woman_21,
            R.drawable.big7_woman_22,

            R.drawable.big7_woman_23,


            R.drawable.new_woman_1,

            R.drawable.new_woman_2,
            R.drawable.new_woman_3,
            R.drawable.new_woman_4,
            R.drawable.new_woman_5,

            R.drawable.new_woman_6,
            R.drawable.new_woman_7,
            R.drawable.new_woman_8,
            R.drawable.new_woman_9,
            R.drawable.new_woman_10,
            R.drawable.new_woman_11,
            R.drawable.new_woman_13,
            R.drawable.new_woman_14,
            R.drawable.new_woman_15,
            R.drawable.new_woman_16,
            R.drawable.new_woman_17,
            R.drawable.new_woman_18,
    };

    /**
     * Returns the cached man list, building it from IMAGE_MAN only when the cache is found empty.
     */
    public static List<HairstyleProperty> getManHairStyles(){
        // Only a non-empty list counts as built, so an empty source array leaves this test false
        // and the loop below reruns, adding nothing, on every call.
        if (Config.manHairStyles.size() > 0){
            return Config.manHairStyles;
        }

        // totalNum is the last valid index, which is why the loop bound uses <=. For an empty
        // array it is -1 and the loop is skipped.
        final int totalNum = IMAGE_MAN.length - 1;
        // lockCount is the first VIP index. With 25 images totalNum is 24 and lockCount is 15, so
        // indices 15 to 24 (ten entries) become VIP. With 5 images lockCount is -6, so all five
        // become VIP and none are explicitly unlocked.
        int lockCount = totalNum - LOCK_NUM;
        for (int i = 0; i <= totalNum; i ++){
            // The Integer element is auto-unboxed to an int, so a null slot in the array would
            // throw a NullPointerException here.
            int resId = IMAGE_MAN[i];
            // Each entry starts from the constructor arguments false, true and an empty string
            // before the branch below adjusts its status and lock state.
            Hairstyle h = new Hairstyle(resId, false, true, "");
            // The VIP branch only sets days and the status message, leaving the locked state as
            // the constructor set it. Only the else branch calls setLocked(false).
            if (i >= lockCount){
                h.setDays(0);
                h.setStatuMessage("VIP");
            }else{
                // Entries before lockCount get days 0, an empty status and an explicit unlock.
                h.setDays(0);
                h.setStatuMessage("");
                h.setLocked(false);
            }
            // Entries are appended in array order, so list index i matches IMAGE_MAN[i].
            Config.manHairStyles.add(h);
        }
        return Config.manHairStyles;
    }

    /**
     * Returns the cached VIP man list, holding only the entries below lockCount, each unlocked
     * with an empty status message.
     */
    public static List<HairstyleProperty> getVipManHairStyles(){
        if (Config.vipManHairStyles.size() > 0){
            return Config.vipManHairStyles;
        }

        // Uses the same index arithmetic as getManHairStyles, so this list covers exactly the
        // indices that list leaves unmarked, and nothing when IMAGE_MAN is empty.
        final int totalNum = IMAGE_MAN.length - 1;
        int lockCount = totalNum - LOCK_NUM;
        // The bound excludes lockCount, which getManHairStyles marks VIP. With 20 images, lockCount
        // is 10 and indices 0..9 (ten entries) are added. When lockCount is zero or negative, which
        // holds for LOCK_NUM + 1 images or fewer, nothing is added. Every index visited is below
        // the array length, so no bound check is needed.
        for (int i = 0; i < lockCount; i ++){
            int resId = IMAGE_MAN[i];
            // Same constructor arguments as getManHairStyles. The lines after it set each entry
            // unlocked with an empty status, matching the non-VIP branch there.
            Hairstyle h = new Hairstyle(resId, false, true, "");
            h.setDays(0);
            h.setLocked(false);
            h.setStatuMessage("");
            Config.vipManHairStyles.add(h);
        }
        return Config.vipManHairStyles;
    }

    /**
     * Returns the cached list built from NEW_IMAGE_MAN. Every entry gets the "VIP" status and
     * setLocked is never called, so each keeps the lock state the constructor set from (false,
     * true, "").
     */
    public static List<HairstyleProperty> getNewManHairStyles(){
        if (Config.newManHairStyles.size() > 0){
            return Config.newManHairStyles;
        }

        // No lockCount split here: the loop visits every index from 0 to the last one, so an array
        // of N ids yields N entries.
        final int totalNum = NEW_IMAGE_MAN.length - 1;
        for (int i = 0; i <= totalNum; i ++){
            int resId = NEW_IMAGE_MAN[i];
            Hairstyle h = new Hairstyle(resId, false, true, "");
            h.setDays(0);
            h.setStatuMessage("VIP");
            Config.newManHairStyles.add(h);
        }
        // Returns the static field without the Config prefix. It is the same object as the one
        // checked and filled above.
        return newManHairStyles;
    }

    /**
     * Returns the cached VIP list built from NEW_IMAGE_MAN. It differs from getNewManHairStyles by
     * passing false instead of true as the third constructor argument and by leaving the status
     * empty. setLocked is not called.
     */
    public static List<HairstyleProperty> getVipNewManHairStyles(){
        if (Config.vipNewManHairStyles.size() > 0){
            return Config.vipNewManHairStyles;
        }

        final int totalNum = NEW_IMAGE_MAN.length - 1;
        for (int i = 0; i <= totalNum; i ++){
            int resId = NEW_IMAGE_MAN[i];
            // This false third argument is the only constructor difference from the non-VIP list
            // of the same array.
            Hairstyle h = new Hairstyle(resId, false, false, "");
            h.setDays(0);
            h.setStatuMessage("");
            Config.vipNewManHairStyles.add(h);
        }
        return Config.vipNewManHairStyles;
    }


    /**
     * Mirrors getManHairStyles for IMAGE_WOMAN: it builds once into womanHairStyles and marks the
     * trailing LOCK_NUM + 1 entries VIP.
     */
    public static List<HairstyleProperty> getWomanHairStyles(){
        if (Config.womanHairStyles.size() > 0){
            return Config.womanHairStyles;
        }

        final int totalNum = IMAGE_WOMAN.length - 1;
        // With 12 images, totalNum is 11 and lockCount is 2, so indices 2 to 11 (ten entries) are
        // VIP while indices 0 and 1 are unlocked with an empty status.
        int lockCount = totalNum - LOCK_NUM;
        for (int i = 0; i <= totalNum; i ++){
            int resId = IMAGE_WOMAN[i];
            Hairstyle h = new Hairstyle(resId, false, true, "");
            // As in the man getter, VIP entries keep the constructor's lock state. Only the else
            // branch below unlocks.
            if (i >= lockCount){
                h.setDays(0);
                h.setStatuMessage("VIP");
            }else{
                h.setDays(0);
                h.setStatuMessage("");
                h.setLocked(false);
            }
            Config.womanHairStyles.add(h);
        }
        return Config.womanHairStyles;
    }

    /**
     * Returns the cached VIP woman list. Unlike getVipManHairStyles, its loop runs to totalNum
     * rather than stopping at lockCount, so every IMAGE_WOMAN entry is added, each unlocked with
     * an empty status.
     */
    public static List<HairstyleProperty> getVipWomanHairStyles(){
        if (Config.vipWomanHairStyles.size() > 0){
            return Config.vipWomanHairStyles;
        }

        final int totalNum = IMAGE_WOMAN.length - 1;
        int lockCount = totalNum - LOCK_NUM;
        // The bound is totalNum inclusive, so with 12 images all twelve indices, 0 to 11, are
        // added, the ten VIP ones of getWomanHairStyles included.
        for (int i = 0; i <= totalNum; i ++){
            int resId = IMAGE_WOMAN[i];
            Hairstyle h = new Hairstyle(resId, false, true, "");
            h.setDays(0);
            h.setLocked(false);
            h.setStatuMessage("");
            Config.vipWomanHairStyles.add(h);
        }
        return Config.vipWomanHairStyles;
    }

    /**
     * Returns the cached list built from NEW_IMAGE_WOMAN, giving every entry the "VIP" status
     * without calling setLocked, in the same way as getNewManHairStyles.
     */
    public static List<HairstyleProperty> getNewWomanHairStyles(){
        if (Config.newWomanHairStyles.size() > 0){
            return Config.newWomanHairStyles;
        }

        // Every index is visited, so the list length equals NEW_IMAGE_WOMAN.length, repeated ids
        // included.
        final int totalNum = NEW_IMAGE_WOMAN.length - 1;
        for (int i = 0; i <= totalNum; i ++){
            int resId = NEW_IMAGE_WOMAN[i];
            Hairstyle h = new Hairstyle(resId, false, true, "");
            h.setDays(0);
            h.setStatuMessage("VIP");
            Config.newWomanHairStyles.add(h);
        }
        return Config.newWomanHairStyles;
    }

    /**
     * Returns the cached VIP list built from NEW_IMAGE_WOMAN, passing false as the third
     * constructor argument and leaving every status empty, like getVipNewManHairStyles.
     */
    public static List<HairstyleProperty> getVipNewWomanHairStyles(){
        if (Config.vipNewWomanHairStyles.size() > 0){
            return Config.vipNewWomanHairStyles;
        }

        final int totalNum = NEW_IMAGE_WOMAN.length - 1;
        for (int i = 0; i <= totalNum; i ++){
            int resId = NEW_IMAGE_WOMAN[i];
            Hairstyle h = new Hairstyle(resId, false, false, "");
            h.setDays(0);
            h.setStatuMessage("");
            // Appended in array order, so entry i corresponds to NEW_IMAGE_WOMAN[i] and lines up
            // with the same index in getNewWomanHairStyles.
            Config.vipNewWomanHairStyles.add(h);
        }
        return Config.vipNewWomanHairStyles;
    }
}
