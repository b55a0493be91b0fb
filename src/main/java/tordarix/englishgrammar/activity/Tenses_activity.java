/*
 * Lists the tenses as an expandable list of three groups, past, present and future, each filled
 * from its own string array. Tapping an entry opens TensesDetails with is_tenses set to true plus
 * the group and child positions. The group order in childItems has to match the case order in
 * TensesDetails, where 0, 1 and 2 select the past, present and future arrays. An interstitial is
 * reloaded on every resume. A delayed runnable shows it only when fbshow is true, which back
 * navigation sets. Dismissing the ad clears the flag, reloads the ad and cancels pending runs.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.GrammerAdapter;

public class Tenses_activity extends AppCompatActivity {


    private InterstitialAd interstitialAdFB;

    private String[] tenseTitles;
    private String[] pastTenses;
    private String[] presentTenses;
    private String[] futureTenses;

    ImageView back11;
    private String[][] childItems;
    /**
     * One group number for each of the three groups in childItems.
     */
    private int[] groupNumbers = {1, 2, 3};
    ExpandableListView expandableListView;
    GrammerAdapter adapter;
    Handler handler = new Handler();
    /**
     * Gates the runnable. It is false by default, so the post from onResume shows nothing unless
     * back has been pressed before the run fires.
     */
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
        setContentView(R.layout.activity_tenses_activity);

        tenseTitles = getResources().getStringArray(R.array.list_tense_title);
        pastTenses = getResources().getStringArray(R.array.past_tense);
        presentTenses = getResources().getStringArray(R.array.present_tense);
        futureTenses = getResources().getStringArray(R.array.future_tense);

        // Row i holds the children of group i, so rows 0, 1 and 2 become the group positions that
        // TensesDetails switches on.
        childItems = new String[][]{pastTenses, presentTenses, futureTenses};

back11= findViewById(R.id.back11);

        back11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        expandableListView = findViewById(R.id.expandableListView);
        // setup our expandable list view

        adapter = new GrammerAdapter(groupNumbers, tenseTitles, childItems, this);

        expandableListView.setAdapter(adapter);
        // Passing null removes the default expand and collapse indicator from the group rows.
        expandableListView.setGroupIndicator(null);

        // The animated expandGroup overload needs API 14 or newer; on older devices every group
        // starts collapsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            expandableListView.expandGroup(0, true);
        }

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                Intent intent = new Intent(Tenses_activity.this, TensesDetails.class);
                intent.putExtra("id_group_position", groupPosition);
                intent.putExtra("id_child_position", childPosition);
                intent.putExtra("is_tenses", true);
                startActivity(intent);
                // Returning false reports the click as not consumed, after the detail screen has
                // already been started.
                return false;
            }

        });

    }

    @Override
    public void onBackPressed(){
        // The flag is set and the run is posted before the activity finishes, so the handler can
        // still call showFBInterstitial four seconds after back is handled.
        fbshow=true;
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
                // Removes any queued run so the ad is not shown a second time after being
                // dismissed.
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

    /**
     * Shows the ad only if it has been created and has finished loading; otherwise it does
     * nothing.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Three seconds after resume the runnable checks fbshow; while the flag is still false it
        // does nothing.
        handler.postDelayed(runnable, 3000);
    }
}
