/*
 * Shows one reading lesson: the "read_pos" intent extra picks the header title from 27 string
 * resources and is passed to ReadingAdapter, whose pages fill a ViewPager that the TabLayout shows
 * as tabs. On each onResume a new Facebook interstitial is built and starts loading, and a
 * runnable is posted to the handler four seconds later. When an interstitial is dismissed, fbshow
 * is cleared, another ad is loaded and any pending runnable is cancelled.
 */
package tordarix.englishgrammar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.ReadingAdapter;

public class ReadingActivity extends AppCompatActivity {

    ViewPager pager;
    TabLayout tab_layout;
    ReadingAdapter adapter;
    TextView header;
    ImageView back6;
    /**
     * Lesson index from the intent, defaulting to 0; the same value picks the title and is given
     * to the adapter, so both refer to the same lesson.
     */
    private int number=0;
    /**
     * Starts true and is set false only in the dismiss callback; the runnable reads it.
     */
    boolean fbshow = true;

    private InterstitialAd interstitialAdFB;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs
     * there.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        String title[]={getResources().getString(R.string.read01),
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
                getResources().getString(R.string.read27)};
        // Must lie in 0 to 26 because title has 27 entries: 3 shows read04, a missing extra gives
        // 0 and read01, and 27 would throw ArrayIndexOutOfBoundsException on the next line.
        number= getIntent().getIntExtra("read_pos",0);
        header=findViewById(R.id.header);
        header.setText(title[number]);
        back6=findViewById(R.id.back6);
        back6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it behaves like the system back
                // key.
                onBackPressed();
            }
        });

        tab_layout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
        adapter = new ReadingAdapter(this, getSupportFragmentManager(),number);
        pager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tab_layout.setupWithViewPager(pager);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    private void loadFBInterstitialAd() {
        // Each call creates a new ad object and replaces the previous reference; the placement id
        // comes from the fb_interstitial string.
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
                // Loading again right after dismissal means a later show call can find an ad
                // ready; removeCallbacks drops the delayed runnable if it has not run yet.
                fbshow = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        interstitialAdFB.loadAd();
    }
    private void showFBInterstitial() {
        // Does nothing if no ad has been created yet or the current one has not finished loading.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The four-second delay counts from each resume, and every resume posts another runnable.
        handler.postDelayed(runnable, 4000);
    }
}
