/*
 * Reuses Common_mistake's screen with isOther set before onCreate runs, which switches it to the
 * other_gram arrays.
 */
package tordarix.englishgrammar.activity;

/**
 * Numbered list of the other grammar lessons; a tap opens OtherDetail with is_other set.
 */
public class Others_activity extends Common_mistake {

    public Others_activity() {
        isOther = true;
    }
}
