/*
 * Lists 17 tense practice tests, each with its best score read from the MyPrefsFileTensePractice
 * preferences. Tapping a row opens TensePracticeActivity for that test. Scores are reread and the
 * list redrawn on every resume, so a result saved by the test shows on return. Ads work as in the
 * reading list: AdMob is loaded in onCreate and shown on back press, and Facebook is reloaded on
 * resume and shown 3 seconds later while fbshow is true. The back press here shows the AdMob ad
 * before the activity leaves.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utill;
import tordarix.englishgrammar.adapter.TestGrammerAdapter;

public class ListTensePractice extends AppCompatActivity {

    ListView lvTenses;
    private String[] titles;
    private int[] numbers;
    private TestGrammerAdapter adapter;
    ImageView back21;
    private int[] scores;
    private int[] questionCounts;
    private String[] durations;
    private int selectedPosition = 0;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    Handler handler = new Handler();
    boolean fbshow = true;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow) {
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tense_practice);

        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        // All five parallel arrays have 17 entries, one per row, and loadProgress reads one
        // preference key per entry.
        scores = new int[17];
        titles = new String[17];
        durations = new String[17];
        numbers = new int[17];
        questionCounts = new int[17];
        // Fixed row data: for i = 0 the row is number 1, "Test 1", 30 questions, "10'", score 0
        // until loadProgress fills it.
        for (int i = 0; i < 17; i++) {
            numbers[i] = i + 1;
            titles[i] = "Test " + (i + 1);
            durations[i] = "10'";
            questionCounts[i] = 30;
            scores[i] = 0;
        }
        // Runs before the adapter is built, so the first draw already shows the saved scores.
        loadProgress();

        back21 = findViewById(R.id.back21);
        back21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvTenses = findViewById(R.id.lvTenses);
        // Rows come from these arrays by position. loadProgress writes into the same scores array
        // rather than replacing it.
        adapter = new TestGrammerAdapter(this, R.layout.item_practice, titles, questionCounts, scores, durations, numbers);
        lvTenses.setAdapter(adapter);

        lvTenses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                Intent intent = new Intent(ListTensePractice.this, TensePracticeActivity.class);
                // Zero-based test index; the first row sends 0.
                intent.putExtra("curr_practice_tense", position);
                startActivity(intent);
            }
        });
    }

    public void loadProgress() {
        SharedPreferences mPrefs = getSharedPreferences("MyPrefsFileTensePractice", MODE_PRIVATE);

        if (mPrefs != null) {
            // The loop is bounded by scores.length, which is 17, so Utill.bestTenseKeys must hold
            // at least 17 keys.
            for (int i = 0; i < scores.length; i++) {
                // The keys TensePracticeActivity saves under (Utills.getBestTenseKey). A missing
                // key reads as 0.
                scores[i] = mPrefs.getInt(Utill.bestTenseKeys[i], 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks AdMob to show before the activity finishes; an ad that is not loaded is skipped.
        showAdmobInterstitial();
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
                // Once cleared, the flag stays false for this activity, so later resumes post a
                // runnable that shows nothing.
                fbshow = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        // Asynchronous load; the delayed runnable shows the ad only if it has finished loading by
        // then.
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
        // Rereads the scores a test saved while this list was away.
        loadProgress();
        // Redraws the rows so the reread scores appear.
        adapter.notifyDataSetChanged();
        loadFBInterstitialAd();
        // Gives the Facebook ad 3000 ms to load before the show attempt.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the show posted in onResume, so no ad opens once this screen is left; the next
        // resume posts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Creates the AdMob interstitial with its unit id and a listener but does not load or show it.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Starts the next load as soon as an ad is closed.
                loadAdmobAd();
            }
        });

        return interstitialAd;
    }


    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
