/*
 * Shows one article from either the other-grammar lists or the common-mistakes lists: the title
 * array fills the header, and the detail entry at the same position is loaded as a URL into a
 * WebView. The extras choose the list and the position. Each resume also loads a Facebook
 * interstitial ad and posts the runnable four seconds later; dismissing an ad clears fbShow, loads
 * another ad and removes that pending runnable.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import tordarix.englishgrammar.R;

public class OtherDetail extends AppCompatActivity {
    TextView header;
    CharSequence title;
    ImageView back13;

    private String[] titles;
    private String[] details;
    private int position = 0;
    WebView webView1;
    /**
     * Without extras this stays false and the common-mistakes lists are used.
     */
    private boolean isOtherGrammar = false;

    Handler handler = new Handler();
    private InterstitialAd interstitialAdFB;
    boolean fbShow = true;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbShow) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent, so the first entry is shown.
            position = extras.getInt("grammar_position");
            isOtherGrammar = extras.getBoolean("is_other",false);
        }

        back13 = findViewById(R.id.back13);
        back13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        header = findViewById(R.id.header);
        webView1 = findViewById(R.id.webView1);

        if (isOtherGrammar) {
            titles = getResources().getStringArray(R.array.other_gram);
            details = getResources().getStringArray(R.array.other_gram_detail);
            title = "Other Grammar";
        }else {
            titles = getResources().getStringArray(R.array.common_mistakes);
            details = getResources().getStringArray(R.array.common_mistakes_detail);
            title = "Common Mistakes";
        }

        // titles and details are paired by index, so position has to be valid in both arrays.
        header.setText(titles[position]);
        webView1.loadUrl(details[position]);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadFBInterstitialAd() {
        // Each call builds a new ad object with the placement id from the fb_interstitial string
        // resource and replaces the previous reference.
        interstitialAdFB
                = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbShow = false;
                interstitialAdFB.loadAd();
                // Removes the runnable posted by onResume if it has not run yet.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // show is called only after the ad reports that it has loaded.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Posted 4000 ms after every resume, and each resume posts it again.
        handler.postDelayed(runnable, 1000 * 4);
    }
}
