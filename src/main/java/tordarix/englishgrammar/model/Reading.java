/*
 * Plain holder filled once by its constructor: the question is stored as text, and answer holds
 * the right option's number as a string.
 */
package tordarix.englishgrammar.model;

/**
 * One two-option question of a long reading test (table "reading"); answer is "1" or "2".
 */
public class Reading {
    public String text;
    public String option1;
    public String option2;
    public String answer;

    public Reading(String id, String content, String question, String ans1, String ans2, String ans) {
        this.text = question;
        this.option1 = ans1;
        this.option2 = ans2;
        this.answer = ans;
    }
}
