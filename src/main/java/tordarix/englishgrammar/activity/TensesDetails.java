/*
 * Shows one grammar or tense lesson. The extras in the launching intent select a pair of string
 * arrays, one of titles and one of detail entries, and the child position picks the matching entry
 * from each to fill the header and the web view. The is_tenses flag chooses between three tense
 * groups and seventeen grammar groups, and the group position picks the case within them. On every
 * resume a new interstitial ad is created and loaded. When that ad is dismissed, the next one is
 * requested and any pending delayed runnable is cancelled.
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

public class TensesDetails extends AppCompatActivity {
    private CharSequence title;
    ImageView back11;

    TextView header;
    /**
     * Detail entries for the chosen group, read at childPosition and passed to loadUrl; they line
     * up index by index with titles.
     */
    private String[] details;
    private String[] titles;
    private String[] grammarTitles;
    private String[] tenseTitles;
    /**
     * Group and child indexes from the intent; both stay 0 when the activity starts without
     * extras, which shows the first entry of the first group.
     */
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * True selects the tense arrays and false the grammar arrays; it stays false when the extra is
     * missing.
     */
    private boolean isTenses = false;
    /**
     * Replaced by a new instance on each resume through loadFBInterstitialAd.
     */
    private InterstitialAd interstitialAdFB;
    WebView webView1;
    /**
     * Cleared when an interstitial is dismissed.
     */
    boolean fbshow = true;

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {


            if (fbshow) {

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenses_details);

        // Callers such as Tenses_activity put id_group_position, id_child_position and is_tenses
        // into these extras.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            groupPosition = extras.getInt("id_group_position");
            childPosition = extras.getInt("id_child_position");
            // The false default keeps the grammar branch when the key is absent; getInt already
            // returns 0 for a missing key.
            isTenses = extras.getBoolean("is_tenses", false);
        }

        // Both title lists are loaded up front so the page title can be taken from whichever
        // branch runs below.
        grammarTitles = getResources().getStringArray(R.array.list_grammar_title);
        tenseTitles = getResources().getStringArray(R.array.list_tense_title);


        back11= findViewById(R.id.back11);

        back11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView1 = findViewById(R.id.webView1);
        header = findViewById(R.id.header);

        // Example: isTenses true, groupPosition 1 and childPosition 2 load the present-tense
        // arrays, then set the header to present_tense[2] and load present_tense_detail[2] into
        // the web view.
        if (this.isTenses) {
            switch (this.groupPosition) {
                case 0:   // past tense;
                    this.details = getResources().getStringArray(R.array.past_tense_detail);
                    this.titles = getResources().getStringArray(R.array.past_tense);
                    break;

                case 1:   // present tense;
                    this.details = getResources().getStringArray(R.array.present_tense_detail);
                    this.titles = getResources().getStringArray(R.array.present_tense);
                    break;

                case 2:  // future tense;
                    this.details = getResources().getStringArray(R.array.future_tense_detail);
                    this.titles = getResources().getStringArray(R.array.future_tense);
                    break;

                default:
                    break;
            }
            // groupPosition also indexes list_tense_title, so that array needs an entry at each
            // tense group index a caller sends.
            this.title = tenseTitles[this.groupPosition];
        } else {
            // Group indexes 0 to 16 map to the grammar topics in the same order the grammar list
            // screen uses for its groups.
            switch (this.groupPosition) {
                case 0:   // Articles;
                    this.details = getResources().getStringArray(R.array.articles_detail);
                    this.titles = getResources().getStringArray(R.array.articles);
                    break;
                case 1:    // idioms;
                    this.details = getResources().getStringArray(R.array.idioms_detail);
                    this.titles = getResources().getStringArray(R.array.idioms);
                    break;

                case 2:   // Phrases;
                    this.details = getResources().getStringArray(R.array.phrases_detail);
                    this.titles = getResources().getStringArray(R.array.phrases);
                    break;

                case 3:  //Plural
                    this.details = getResources().getStringArray(R.array.plural_detail);
                    this.titles = getResources().getStringArray(R.array.plural);
                    break;

                case 4:  //Infinitive
                    this.details = getResources().getStringArray(R.array.infinitive_detail);
                    this.titles = getResources().getStringArray(R.array.infinitive);
                    break;

                case 5: // Part of speech;
                    this.details = getResources().getStringArray(R.array.part_speech_detail);
                    this.titles = getResources().getStringArray(R.array.part_speech);
                    break;

                case 6:
                    this.details = getResources().getStringArray(R.array.conditional_detail);
                    this.titles = getResources().getStringArray(R.array.conditional);
                    break;

                case 7:
                    this.details = getResources().getStringArray(R.array.active_voice_detail);
                    this.titles = getResources().getStringArray(R.array.active_voice);
                    break;
                case 8:
                    this.details = getResources().getStringArray(R.array.auxiliary_verb_detail);
                    this.titles = getResources().getStringArray(R.array.auxiliary_verb);
                    break;
                case 9:  // distributive
                    this.details = getResources().getStringArray(R.array.distributives_detail);
                    this.titles = getResources().getStringArray(R.array.distributives_arr);
                    break;

                case 10: // determiners
                    this.details = getResources().getStringArray(R.array.determiners_detail);
                    this.titles = getResources().getStringArray(R.array.determiners_arr);
                    break;

                case 11: // quantifiers
                    this.details = getResources().getStringArray(R.array.quantifiers_detail);
                    this.titles = getResources().getStringArray(R.array.quantifiers_arr);
                    break;

                case 12: // gerund
                    this.details = getResources().getStringArray(R.array.gerund_detail);
                    this.titles = getResources().getStringArray(R.array.gerund_arr);
                    break;

                case 13: // question tag
                    this.details = getResources().getStringArray(R.array.question_tag_detail);
                    this.titles = getResources().getStringArray(R.array.question_tag);
                    break;

                case 14: // relative clauses
                    this.details = getResources().getStringArray(R.array.relative_clauses_detail);
                    this.titles = getResources().getStringArray(R.array.relative_clauses);
                    break;

                case 15:  // common mistakes
                    this.details = getResources().getStringArray(R.array.common_mistakes_detail);
                    this.titles = getResources().getStringArray(R.array.common_mistakes);

                    break;

                case 16:   // others
                    this.details = getResources().getStringArray(R.array.other_gram_detail);
                    this.titles = getResources().getStringArray(R.array.other_gram);
                    break;

                default:
                    break;
            }
            // groupPosition indexes list_grammar_title as well, so it must be within that array's
            // length.
            this.title = grammarTitles[this.groupPosition];
        }
        // Runs after the switch because both arrays have to be set first, and childPosition must
        // be a valid index into titles and details alike.
        header.setText(titles[this.childPosition]);

        // The detail string is passed to loadUrl exactly as stored in resources.
        webView1.loadUrl(details[this.childPosition]);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Builds a fresh interstitial from the placement ID in resources, attaches the listener and
     * starts loading. The ad can be shown only after loading completes.
     */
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
                // Requests the next ad straight away so a later show call can find one already
                // loaded.
                interstitialAdFB.loadAd();
                // Drops any delayed run still queued, so it does not fire after the ad has been
                // closed.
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
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds and loads a new ad, replacing whatever instance interstitialAdFB held
        // before.
        loadFBInterstitialAd();
        handler.postDelayed(runnable, 4000);
    }
}
