/*
 * Binds DetailPage to the vocabulary arrays, reading the row index from the "index_vocabu" extra.
 */
package tordarix.englishgrammar.activity;

import tordarix.englishgrammar.R;

/**
 * One vocabulary lesson, picked by "index_vocabu".
 */
public class DetailVocab extends DetailPage {

    public DetailVocab() {
        super("index_vocabu", R.array.voca_title, R.array.voca_detail);
    }
}
