/*
 * Base for the single-page detail screens: a subclass passes its extra key and two string-array
 * resources to the constructor. onCreate reads the row index from the launching intent, shows that
 * row's title in the header and loads the same row of the details array as a URL into the WebView.
 * The title and detail arrays must have the same length and order.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import tordarix.englishgrammar.R;

/**
 * A page in the style of OtherDetail: the extra indexKey picks a row, the header shows that row's
 * title and the WebView loads the URL at the same row of the details array.
 */
public abstract class DetailPage extends AppCompatActivity {
    private String indexKey;
    private int titlesId;
    private int detailsId;

    DetailPage(String indexKey, int titlesId, int detailsId) {
        this.indexKey = indexKey;
        this.titlesId = titlesId;
        this.detailsId = detailsId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);

        findViewById(R.id.back13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing extra gives row 0, the first entry; an index past either array's end throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra(indexKey, 0);
        ((TextView) findViewById(R.id.header)).setText(getResources().getStringArray(titlesId)[position]);
        ((WebView) findViewById(R.id.webView1)).loadUrl(getResources().getStringArray(detailsId)[position]);
    }
}
