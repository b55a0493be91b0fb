/*
 * Loads bundled text assets into static storage and maps chapter or test numbers to asset paths,
 * time limits and key strings. loadPracticeData reads 1801 lines of Practice/data.txt, splits each
 * on '|' into a model and appends it to the static practiceModels list. Nothing here clears that
 * list, so each call adds another 1801 entries. loadEssays instead fills arrays the caller passes
 * in, reading from Writing/essays.txt. The mapping methods are plain switches with no shared
 * state, and ids outside their cases give "" or 0.
 */
package tordarix.englishgrammar;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import tordarix.englishgrammar.model.BasicEssayModel;
import tordarix.englishgrammar.model.Reading;
import tordarix.englishgrammar.model.Reading01;
import tordarix.englishgrammar.model.model;

public class Utills {

    public static ArrayList<Reading> arrayReadings = new ArrayList<Reading>();
    public static ArrayList<Reading01> practiceReadings = new ArrayList<Reading01>();
    /**
     * Within this class only loadPracticeData adds to it, in file line order.
     */
    public static ArrayList<model> practiceModels = new ArrayList<model>();
    public static ArrayList<BasicEssayModel> basicEssays = new ArrayList<BasicEssayModel>();

    /**
     * Appends the number as is, so chapter 7 gives "grammar_practice_7", with none of the
     * two-digit padding used by the best-score and best-tense keys.
     */
    public static String grammarPracticeKey(int chapterId) {
        return "grammar_practice_" + chapterId;
    }

    /**
     * Fills essayTitles[0..essayCount-1] and essayContents[0..essayCount]. essayContents needs at
     * least essayCount + 1 slots because one extra untitled entry is written after the titled
     * ones. Text is added with +=, so each slot's starting value stays as a prefix, and a null
     * slot would begin with the text "null".
     */
    public static void loadEssays(Context context, int essayCount, String[] essayTitles, String[] essayContents) {
        BufferedReader reader = null;
        try {
            // The path is relative to the app's assets folder. One reader is read in sequence
            // across all essays, so essay i starts right after the title line of essay i - 1.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("Writing/essays.txt")));
            for (int i = 0; i < essayCount; i++) {
                String text;
                // Body lines are appended until a line starting with "##", which holds the title
                while (true) {
                    try {
                        // A failed read is retried through continue, staying on the same essay.
                        text = reader.readLine();
                    } catch (IOException e) {
                        continue;
                    }
                    if (text.startsWith("##")){
                        break;
                    }
                    // readLine strips line terminators and nothing is inserted between lines, so
                    // the lines "Hello" and "world" become "Helloworld".
                    essayContents[i] += text;
                }

                // Every "##" and "@@" is removed, so "##My Day@@" gives the title "My Day".
                essayTitles[i] = text.replace("##", "").replace("@@", "");
            }

            // The six lines after the last title go into the extra slot at index essayCount, again
            // joined with no separator.
            for (int j = 0; j < 6; j++) {
                essayContents[essayCount] += reader.readLine();
            }

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // The error is only printed; the method returns normally with the arrays partly
            // filled.
            try {
                e.printStackTrace();
                // Closing here and again in finally can close the reader twice; closing an already
                // closed BufferedReader has no effect.
                reader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the asset path of the HTML practice page for chapters 0 to 26, the same range that
     * getBestScoreKey and getTimeLimit cover; any other id returns "". Paths keep their spaces
     * unencoded, so 3 gives "Practice/Appropriate Order.html".
     */
    public static String getPracticePage(int chapterId) {
        String page = "";
        switch (chapterId) {
            case 0:
                page = "Practice/Adverbs.html";
                break;
            case 1:
                page = "Practice/Adjectives Part One.html";
                break;
            case 2:
                page = "Practice/Adjectives Part Two.html";
                break;
            case 3:
                page = "Practice/Appropriate Order.html";
                break;
            case 4:
                page = "Practice/Articles.html";
                break;
            case 5:
                page = "Practice/Correct Words.html";
                break;
            case 6:
                page = "Practice/Correct Form of Nouns.html";
                break;
            case 7:
                page = "Practice/Gerunds.html";
                break;
            case 8:
                page = "Practice/Homophones.html";
                break;
            case 9:
                page = "Practice/idioms.html";
                break;
            case 10:
                page = "Practice/If And Unless.html";
                break;
            case 11:
                page = "Practice/Interjection.html";
                break;
            case 12:
                page = "Practice/Nouns to Verb.html";
                break;
            case 13:
                page = "Practice/Collective Noun.html";
                break;
            case 14:
                page = "Practice/Participles.html";
                break;
            case 15:
                page = "Practice/Choose Best Word or Phrase.html";
                break;
            case 16:
                page = "Practice/Plural Forms.html";
                break;
            case 17:
                page = "Practice/Preposition.html";
                break;
            case 18:
                page = "Practice/Pronouns.html";
                break;
            case 19:
                page = "Practice/Verbs.html";
                break;
            case 20:
                page = "Practice/General01.html";
                break;
            case 21:
                page = "Practice/General02.html";
                break;
            case 22:
                page = "Practice/General03.html";
                break;
            case 23:
                page = "Practice/General04.html";
                break;
            case 24:
                page = "Practice/General05.html";
                break;
            case 25:
                page = "Practice/PhrasalVerbs01.html";
                break;
            case 26:
                page = "Practice/PhrasalVerbs02.html";
                break;
        }
        return page;
    }


    /**
     * Reads exactly 1801 lines, then parses each one into a five-field model that is appended to
     * practiceModels; lines past 1801 are never read.
     */
    public static void loadPracticeData(Context context) {
        // The array length sets how many lines are read and parsed.
        String[] practiceData = new String[1801];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context
                    .getAssets().open("Practice/data.txt")));

            // A failed read is retried for the same line
            int i = 0;
            while (i < practiceData.length) {
                try {
                    practiceData[i] = reader.readLine();
                    i++;
                } catch (IOException e) {
                    continue;
                }
            }

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            try {
                e.printStackTrace();

                try {
                    // As in loadEssays, the reader is closed here and again in finally.
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }

        // Each line holds five fields separated by '|'
        int[] separators = new int[5];

        // separators holds the positions of the first four '|' only; the fifth field runs to the
        // end of the line and may itself contain '|'. For "a|b|c|d|e", separators is 1, 3, 5, 7 and
        // the fields are a, b, c, d, e. separators is not reset, so a line with fewer than four '|'
        // reuses positions from the line before.
        for (int i = 0; i < 1801; i++) {
            // A fresh model is made for each line and filled from the positions found in the scan
            // below.
            model m = new model();
            int j = 0;
            int separatorCount = 0;

            // Scans the whole line even after the fourth '|'; separatorCount keeps growing, so
            // later '|' match none of the ifs.
            for (; j < practiceData[i].length(); j++) {
                if (practiceData[i].charAt(j) == '|') {
                    separatorCount++;
                    if (separatorCount == 1) {
                        separators[0] = j;
                    }
                    if (separatorCount == 2) {
                        separators[1] = j;
                    }
                    if (separatorCount == 3) {
                        separators[2] = j;
                    }
                    if (separatorCount == 4) {
                        separators[3] = j;
                    }
                }
            }

            // Each field starts one past the previous separator, so the bounding '|' characters
            // are left out. A line such as "a|b|c|d|" gives an empty fifth field.
            m.setFirstField(practiceData[i].substring(0, separators[0]));
            m.setSecondField(practiceData[i].substring(separators[0] + 1, separators[1]));
            m.setThirdField(practiceData[i].substring(separators[1] + 1, separators[2]));
            m.setFourthField(practiceData[i].substring(separators[2] + 1, separators[3]));
            m.setFifthField(practiceData[i].substring(separators[3] + 1,
                    practiceData[i].length()));
            // Appended rather than stored by index, so line i of this call lands at i plus the
            // number of entries the list already held.
            practiceModels.add(m);
        }
    }


    /**
     * Returns a per-chapter limit for chapters 0 to 26 and 0 for any other id. Cases that only
     * break keep the initial 901000: chapter 9 gives 901000, chapter 3 gives 481000 and chapter 27
     * gives 0.
     */
    public static long getTimeLimit(int chapterId) {
        long limit = 901000;
        switch (chapterId) {
            case 0:
                limit = 301000;
                break;
            case 1:
            case 4:
                limit = 1201000;
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 17:
            case 25:
            case 26:
                break;
            case 3:
                limit = 481000;
                break;
            case 12:
            case 13:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                limit = 601000;
                break;
            // Also covers negative ids, which return 0 rather than the initial 901000.
            default:
                limit = 0;
                break;
        }
        return limit;
    }

    /**
     * Maps chapters 0 to 19 to "besttense_NN", where NN is id + 1 padded to two digits, matching
     * Utill.bestTenseKeys[id]; 12 gives "besttense_13". Any other id returns "".
     */
    public static String getBestTenseKey(int chapterId) {
        String key = "";
        switch (chapterId) {
            case 0:
                key = "besttense_01";
                break;
            case 1:
                key = "besttense_02";
                break;
            case 2:
                key = "besttense_03";
                break;
            case 3:
                key = "besttense_04";
                break;
            case 4:
                key = "besttense_05";
                break;
            case 5:
                key = "besttense_06";
                break;
            case 6:
                key = "besttense_07";
                break;
            case 7:
                key = "besttense_08";
                break;
            case 8:
                key = "besttense_09";
                break;
            case 9:
                key = "besttense_10";
                break;
            case 10:
                key = "besttense_11";
                break;
            case 11:
                key = "besttense_12";
                break;
            case 12:
                key = "besttense_13";
                break;
            case 13:
                key = "besttense_14";
                break;
            case 14:
                key = "besttense_15";
                break;
            case 15:
                key = "besttense_16";
                break;
            case 16:
                key = "besttense_17";
                break;
            case 17:
                key = "besttense_18";
                break;
            case 18:
                key = "besttense_19";
                break;
            case 19:
                key = "besttense_20";
                break;
        }
        return key;
    }

    /**
     * Maps 0 to 26 to "bestscore_NN", where NN is id + 1 padded to two digits, matching
     * Utill.bestScoreKeys[id]; 8 gives "bestscore_09". Any other id returns "".
     */
    public static String getBestScoreKey(int testID) {
        String key = "";
        switch (testID) {
            case 0:
                key = "bestscore_01";
                break;
            case 1:
                key = "bestscore_02";
                break;
            case 2:
                key = "bestscore_03";
                break;
            case 3:
                key = "bestscore_04";
                break;
            case 4:
                key = "bestscore_05";
                break;
            case 5:
                key = "bestscore_06";
                break;
            case 6:
                key = "bestscore_07";
                break;
            case 7:
                key = "bestscore_08";
                break;
            case 8:
                key = "bestscore_09";
                break;
            case 9:
                key = "bestscore_10";
                break;
            case 10:
                key = "bestscore_11";
                break;
            case 11:
                key = "bestscore_12";
                break;
            case 12:
                key = "bestscore_13";
                break;
            case 13:
                key = "bestscore_14";
                break;
            case 14:
                key = "bestscore_15";
                break;
            case 15:
                key = "bestscore_16";
                break;
            case 16:
                key = "bestscore_17";
                break;
            case 17:
                key = "bestscore_18";
                break;
            case 18:
                key = "bestscore_19";
                break;
            case 19:
                key = "bestscore_20";
                break;
            case 20:
                key = "bestscore_21";
                break;
            case 21:
                key = "bestscore_22";
                break;
            case 22:
                key = "bestscore_23";
                break;
            case 23:
                key = "bestscore_24";
                break;
            case 24:
                key = "bestscore_25";
                break;
            case 25:
                key = "bestscore_26";
                break;
            // There is no break here; as this is the last case, control leaves the switch anyway.
            case 26:
                key = "bestscore_27";
        }
        return key;
    }

}
