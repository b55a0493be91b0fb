/*
 * Plain holder filled by its constructor, with the question stored as text and answer holding the
 * option number as a string. ContentTest requires content to be non-empty on every third row,
 * starting at row 0, and empty on all the others.
 */
package tordarix.englishgrammar.model;

/**
 * One four-option question of a short reading test (table "read"); answer is "1" to "4". The
 * first row of each reading carries its passage in content.
 */
public class Reading01 {
    public String content;
    public String text;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String answer;

    public Reading01(String id, String content, String question, String ans1, String ans2, String ans3,
                     String ans4, String ans) {
        this.content = content;
        this.text = question;
        this.option1 = ans1;
        this.option2 = ans2;
        this.option3 = ans3;
        this.option4 = ans4;
        this.answer = ans;
    }
}
