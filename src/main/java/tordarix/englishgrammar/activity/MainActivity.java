/*
 * Home screen wiring: each view id in entries opens the activity class at the same index of
 * screens, so the two arrays must keep the same length and order.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tordarix.englishgrammar.R;

/**
 * Home screen, the launcher: one entry per section, each opening that section's screen.
 */
public class MainActivity extends AppCompatActivity {

    private int[] entries = {R.id.grammar, R.id.practice, R.id.tests, R.id.tense_tests, R.id.reading,
            R.id.speaking, R.id.writing, R.id.vocabulary, R.id.essays};
    private Class<?>[] screens = {MainGrammar.class, MainPractice.class, MainNewTestActivity.class,
            TensesTestActivity.class, ListReading.class, ListSpeaking.class, WritingTopic.class,
            VocabularyActivity.class, EssayActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < entries.length; i++) {
            // The class is copied into a final local so that each anonymous listener captures its
            // own target, since the loop counter cannot be captured. For example, the third entry,
            // tests, opens MainNewTestActivity.
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
