/*
 * Holds a default time limit and two fixed tables of zero-padded key strings.
 */
package tordarix.englishgrammar;

public class Utill {
    /**
     * Same value that getTimeLimit in Utills returns for chapters 12, 13, 15, 16 and 18 to 24.
     */
    public static int defaultTimeLimit = 601000;

    /**
     * Entry i equals getBestScoreKey(i) for i from 0 to 26; for example, index 0 holds
     * bestscore_01.
     */
    public static String[] bestScoreKeys = {"bestscore_01", "bestscore_02", "bestscore_03", "bestscore_04",
            "bestscore_05", "bestscore_06", "bestscore_07", "bestscore_08", "bestscore_09", "bestscore_10",
            "bestscore_11", "bestscore_12", "bestscore_13", "bestscore_14", "bestscore_15", "bestscore_16",
            "bestscore_17", "bestscore_18", "bestscore_19", "bestscore_20", "bestscore_21", "bestscore_22",
            "bestscore_23", "bestscore_24", "bestscore_25", "bestscore_26", "bestscore_27"};

    /**
     * Entry i equals getBestTenseKey(i) for i from 0 to 19.
     */
    public static String[] bestTenseKeys = {"besttense_01", "besttense_02", "besttense_03", "besttense_04", "besttense_05",
            "besttense_06", "besttense_07", "besttense_08", "besttense_09", "besttense_10",
            "besttense_11", "besttense_12", "besttense_13", "besttense_14", "besttense_15",
            "besttense_16", "besttense_17", "besttense_18", "besttense_19", "besttense_20"};

}
