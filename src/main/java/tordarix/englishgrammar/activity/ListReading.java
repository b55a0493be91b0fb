/*
 * Shows a numbered list of 27 reading titles taken from string resources, and tapping a row opens
 * ReadingActivity for that row. Two interstitial ads run beside the list. An AdMob ad is built and
 * loaded in onCreate, then shown after a back press if it has loaded. A Facebook ad is rebuilt on
 * every resume and shown by a runnable posted 3 seconds later, but only while fbshow is true.
 * Dismissing the Facebook ad sets fbshow to false, and nothing here sets it back, so later posts
 * of the runnable do nothing.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.BasicVocabAdapter;

public class ListReading extends AppCompatActivity {

    ListView lvTenses;
    ImageView back5;
    String[] titles;
    int[] numbers;
    /**
     * Loop counter used only to fill numbers in onCreate; after that loop it equals titles.length,
     * which is 27.
     */
    int index = 0;
    BasicVocabAdapter adapter;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    /**
     * Built on the main thread when the activity is constructed, so the posted runnable runs on
     * the UI thread, where showing an ad is allowed.
     */
    Handler handler = new Handler();
    /**
     * Gate read by runnable; starts true and is only ever cleared, in onInterstitialDismissed.
     */
    boolean fbshow = true;
    /**
     * Posted with a delay in onResume. By the time it runs, the Facebook ad loaded there may or
     * may not be ready.
     */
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
        setContentView(R.layout.activity_list_reading);

        // Only creates and configures the AdMob ad; it is not shown here. The field must be
        // assigned before loadAdmobAd, which loads through it.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        back5 = findViewById(R.id.back5);
        back5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Array order sets list order: row i shows read(i+1), so position 0 is read01 and position
        // 26 is read27.
        titles = new String[]{
                getResources().getString(R.string.read01),
                getResources().getString(R.string.read02),
                getResources().getString(R.string.read03),
                getResources().getString(R.string.read04),
                getResources().getString(R.string.read05),
                getResources().getString(R.string.read06),
                getResources().getString(R.string.read07),
                getResources().getString(R.string.read08),
                getResources().getString(R.string.read09),
                getResources().getString(R.string.read10),
                getResources().getString(R.string.read11),
                getResources().getString(R.string.read12),
                getResources().getString(R.string.read13),
                getResources().getString(R.string.read14),
                getResources().getString(R.string.read15),
                getResources().getString(R.string.read16),
                getResources().getString(R.string.read17),
                getResources().getString(R.string.read18),
                getResources().getString(R.string.read19),
                getResources().getString(R.string.read20),
                getResources().getString(R.string.read21),
                getResources().getString(R.string.read22),
                getResources().getString(R.string.read23),
                getResources().getString(R.string.read24),
                getResources().getString(R.string.read25),
                getResources().getString(R.string.read26),
                getResources().getString(R.string.read27)
        };

        // Row labels start at 1: index 0 stores 1 and index 26 stores 27, so numbers stays the
        // same length as titles.
        numbers = new int[titles.length];
        while (index < titles.length) {
            numbers[index] = index + 1;
            index++;
        }


        lvTenses = findViewById(R.id.lvTenses);
        // The adapter takes numbers and titles as parallel arrays, one entry per row.
        adapter = new BasicVocabAdapter(this, numbers, titles);
        lvTenses.setAdapter(adapter);

        lvTenses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListReading.this, ReadingActivity.class);
                // Zero-based position, so the first row sends 0.
                intent.putExtra("read_pos", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity leaves first, then the AdMob ad is shown only if it has finished loading;
        // otherwise nothing is shown.
        super.onBackPressed();
        showAdmobInterstitial();
    }

    private void loadFBInterstitialAd() {
        // A fresh ad object replaces the previous one on every resume, so the listener below
        // always reloads the current one.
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
                // Clears the gate so the runnable no longer shows an ad for this activity.
                fbshow = false;
                // Starts loading the next Facebook ad straight away after the dismissal.
                interstitialAdFB.loadAd();
                // Cancels any show that is still pending so it cannot fire after this dismissal.
                handler.removeCallbacks(runnable);
            }
        });
        // Loading is asynchronous; if it is not done when the 3-second delay ends,
        // showFBInterstitial skips the show for this resume.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // isAdLoaded keeps an ad that is still loading, or failed to load, from being shown.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Delay of 3000 ms after resume before the show attempt.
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
     * Returns a new, unloaded AdMob interstitial set with its unit id and a listener; the caller
     * keeps it and loads it.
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
                // Reloads after each close so a later back press has an ad ready.
                loadAdmobAd();
            }
        });

        return interstitialAd;
    }


    private void loadAdmobAd() {
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
