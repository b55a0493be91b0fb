/*
 * Binds DetailPage to the writing arrays; the row index arrives under the "index_writing" extra.
 */
package tordarix.englishgrammar.activity;

import tordarix.englishgrammar.R;

/**
 * One writing topic, picked by "index_writing".
 */
public class DetailWriting extends DetailPage {

    public DetailWriting() {
        super("index_writing", R.array.writing_title, R.array.writing_detail);
    }
}
