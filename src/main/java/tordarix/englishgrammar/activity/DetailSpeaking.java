/*
 * Binds DetailPage to the speaking arrays; the screen that opens it must send the row under
 * "index_speak".
 */
package tordarix.englishgrammar.activity;

import tordarix.englishgrammar.R;

/**
 * One speaking topic, picked by "index_speak".
 */
public class DetailSpeaking extends DetailPage {

    public DetailSpeaking() {
        super("index_speak", R.array.str_list_speaking_title, R.array.str_list_speaking_detail);
    }
}
