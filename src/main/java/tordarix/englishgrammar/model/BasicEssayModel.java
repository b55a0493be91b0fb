/*
 * Plain holder for one essay's title, content and number. BasicEssayAdapter shows the number plus
 * one, so stored numbers are meant to start at zero.
 */
package tordarix.englishgrammar.model;

public class BasicEssayModel {
    private String title;
    private int number;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
