/*
 * Lists 27 grammar practice tests. Titles come from the test_array resource, and question counts,
 * durations and row numbers come from fixed parallel arrays. Best scores are read from the
 * MyPrefsFileGrammarPractice preferences into scores in onCreate and again on every resume, and
 * the adapter is then redrawn. Tapping a row opens PracticeActivity with that row's zero-based
 * index.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utill;
import tordarix.englishgrammar.adapter.TestGrammerAdapter;

public class MainPractice extends AppCompatActivity {

    private ListView lvPractice;
    private String[] titles;
    private TestGrammerAdapter adapter;
    ImageView back17;

    /**
     * 27 zeros as placeholders, one per test; loadScores overwrites each entry in place.
     */
    int[] scores = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Parallel to titles by index: row 0 has 7 questions and lasts "5'", and row 1 has 35
     * questions and lasts "20'".
     */
    int[] questionCounts = {7, 35, 23, 8, 26, 19, 24, 25, 24, 15, 25, 15, 15, 15, 25, 12, 25, 25, 17, 10, 20, 20, 20, 20, 19, 25, 25};

    String[] durations = {"5'", "20'", "15'", "8'", "20'", "15'", "15'", "15'", "15'", "15'", "15'", "15'", "10'", "10'", "15'", "10'",
            "10'", "15'", "10'", "10'", "10'", "10'", "10'", "10'", "10'", "15'", "15'"};
    /**
     * Visible labels, always index + 1.
     */
    int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};

    private int currentIndex = 0;

    public void loadScores() {
        SharedPreferences mPrefs = getSharedPreferences("MyPrefsFileGrammarPractice", MODE_PRIVATE);
        if (mPrefs != null) {
            // Bounded by scores.length, which is 27, so Utill.bestScoreKeys needs at least 27
            // keys.
            for (int i = 0; i < scores.length; i++) {
                // The keys PracticeActivity saves under (Utills.getBestScoreKey). A missing key
                // reads as 0.
                scores[i] = mPrefs.getInt(Utill.bestScoreKeys[i], 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_practice);

        // The adapter reads this array next to the 27-entry arrays by position, so test_array has
        // to line up with them entry for entry.
        titles = getResources().getStringArray(R.array.test_array);

        back17 = findViewById(R.id.back17);
        back17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fills scores before the adapter is created, so the first draw shows the saved results.
        loadScores();

        lvPractice = findViewById(R.id.lvPractice);
        adapter = new TestGrammerAdapter(this,R.layout.item_practice, titles, questionCounts, scores, durations, numbers);
        lvPractice.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvPractice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainPractice.this,PracticeActivity.class);
                // Zero-based index of the chosen test.
                intent.putExtra("id_practice", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the scores a test saved while this list was away.
        loadScores();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the default behaviour, so the back image just closes the list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
