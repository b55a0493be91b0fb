/*
 * Shows a numbered list of writing topics taken from the writing_title array. Tapping a row opens
 * DetailWriting with the row index sent as index_writing. The ad flow matches the tense list: a
 * new interstitial is loaded on each resume, and delayed runs show it only after back has set
 * fbshow. Dismissing the ad clears the flag, reloads the ad and cancels pending runs.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.BasicVocabAdapter;

public class WritingTopic extends AppCompatActivity {
    ImageView back25;
    BasicVocabAdapter adapter;
    ListView lvGrammar;
    private String[] text;
    private int[] number;
    private InterstitialAd interstitialAdFB;
    Handler handler = new Handler();
    boolean fbshow = false;

    Runnable runnable = new Runnable() {
        public void run() {


            if (fbshow) {
                showFBInterstitial();

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_topic);

        back25 = findViewById(R.id.back25);
        back25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        text = getResources().getStringArray(R.array.writing_title);
        // Display numbers run from 1 to text.length, one per title; three titles give 1, 2, 3, and
        // an empty array gives an empty list.
        number = new int[text.length];
        for (int i = 0; i < text.length; i++) {
            number[i] = (i + 1);
        }
        lvGrammar = findViewById(R.id.lvGrammar);
        // number and text are passed as parallel arrays of equal length, so entry i of each
        // describes row i.
        adapter = new BasicVocabAdapter(this, number, text);
        lvGrammar.setAdapter(adapter);
        lvGrammar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WritingTopic.this, DetailWriting.class);
                // The zero-based list position is sent, not the one-based number shown in the row.
                intent.putExtra("index_writing", i);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Setting the flag before posting lets the run four seconds later show a loaded ad, even
        // though the screen finishes right after.
        fbshow = true;
        handler.postDelayed(runnable, 4000);
        super.onBackPressed();
    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fbshow = false;
                interstitialAdFB.loadAd();
                // Cancels any queued run so the dismissed ad is not shown again by a pending post.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Both checks are needed: no instance exists before the first resume, and an ad that is
        // still loading cannot be shown.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // This run fires three seconds after resume and shows nothing unless fbshow has been set
        // by back in the meantime.
        handler.postDelayed(runnable, 3000);
    }
}
