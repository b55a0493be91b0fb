/*
 * Lists speaking topics read from a string-array resource, and tapping a row opens DetailSpeaking
 * with that row's index. A Facebook interstitial is rebuilt on every resume, and a runnable tries
 * to show it after a delay, but only while fbshow is true. fbshow starts false, so the runnable
 * posted in onResume does nothing unless a back press has set the flag. The back press also posts
 * the runnable again 4 seconds out. Dismissing the ad clears the flag and cancels pending posts.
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

public class ListSpeaking extends AppCompatActivity {

    ListView lvTenses;
    ImageView back3;
    BasicVocabAdapter adapter;
    private InterstitialAd interstitialAdFB;
    Handler handler = new Handler();
    /**
     * Starts false, so the runnable posted in onResume is a no-op until onBackPressed arms it.
     */
    boolean fbshow = false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow){
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_speaking);

        back3 = findViewById(R.id.back3);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The array length drives the list: an empty array gives an empty list, and N titles get
        // labels 1 to N.
        String[] title = getResources().getStringArray(R.array.str_list_speaking_title);

        int[] number = new int[title.length];
        for (int i = 0; i < title.length; i++) {
            number[i] = i + 1;
        }


        lvTenses = findViewById(R.id.lvTenses);
        adapter = new BasicVocabAdapter(this, number, title);
        lvTenses.setAdapter(adapter);

        lvTenses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListSpeaking.this, DetailSpeaking.class);
                // Zero-based position of the tapped row.
                intent.putExtra("index_speak", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Armed before super.onBackPressed leaves the screen. The show attempt runs 4000 ms later
        // and shows only an ad that has loaded by then.
        fbshow = true;
        handler.postDelayed(runnable, 4000);
        super.onBackPressed();
    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Disarms the runnable after the ad is closed, so a show is not attempted again
                // until the next back press.
                fbshow = false;
                interstitialAdFB.loadAd();
                // Drops any delayed show still queued, including one from onResume or
                // onBackPressed.
                handler.removeCallbacks(runnable);
            }
        });
        interstitialAdFB.loadAd();
    }


    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // On a normal resume fbshow is false, so this post shows nothing unless a back press arms
        // the flag within those 3 seconds.
        handler.postDelayed(runnable, 3000);
    }
}
