/*
 * Filled by position: setFirstField to setFifthField store the question, the three options and the
 * answer in that order, and the getters return them by meaning. Any field that is never set stays
 * null.
 */
package tordarix.englishgrammar.model;

/**
 * One line of Practice/data.txt, "question|A|B|C|answer": the loader sets the five fields in line
 * order, and the test reads them by meaning. The answer is the text of the right option.
 */
public class model {
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String answer;

    public void setFirstField(String question) {
        this.question = question;
    }

    public void setSecondField(String optionA) {
        this.optionA = optionA;
    }

    public void setThirdField(String optionB) {
        this.optionB = optionB;
    }

    public void setFourthField(String optionC) {
        this.optionC = optionC;
    }

    /**
     * ContentTest requires this text to equal one of the three option fields, so it exactly
     * matches the value of one option getter.
     */
    public void setFifthField(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getAnswer() {
        return answer;
    }
}
