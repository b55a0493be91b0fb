/*
 * Binds DetailPage to the confused-words arrays; its launcher must put the row index under
 * "index_confuse".
 */
package tordarix.englishgrammar.activity;

import tordarix.englishgrammar.R;

/**
 * One pair of easily confused words, picked by "index_confuse".
 */
public class DetailVocaConfuse extends DetailPage {

    public DetailVocaConfuse() {
        super("index_confuse", R.array.voca_confuse_title, R.array.voca_confuse_detail);
    }
}
