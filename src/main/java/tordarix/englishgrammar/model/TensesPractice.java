/*
 * Holds one four-option question and the text of the right option, which ContentTest checks is one
 * of the four. The two static lists are shared across the app and outlive any one screen, so
 * filling one twice without clearing it doubles its rows.
 */
package tordarix.englishgrammar.model;

import java.util.ArrayList;

/**
 * One row of Questionquiz; answer is the text of the right option.
 */
public class TensesPractice {
    /** Rows for the tense tests, in _id order. */
    public static ArrayList<TensesPractice> questions = new ArrayList<>();
    /** Rows for the tense quiz. */
    public static ArrayList<TensesPractice> tensesList = new ArrayList<>();

    public String question;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String answer;

    public TensesPractice(String id, String question, String a, String b, String c, String d, String trueCase) {
        this.question = question;
        this.optionA = a;
        this.optionB = b;
        this.optionC = c;
        this.optionD = d;
        this.answer = trueCase;
    }
}
