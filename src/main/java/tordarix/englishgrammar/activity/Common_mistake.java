/*
 * Shows a numbered list of titles from one of two string arrays and, on a tap, opens OtherDetail
 * with the tapped row's position and the same array choice, so both screens must index the same
 * array. The isOther flag is read in onCreate, so a subclass sets it in its constructor, which
 * runs before the framework calls onCreate.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.BasicVocabAdapter;

/**
 * Numbered list of the common mistakes; a tap opens OtherDetail on that row.
 */
public class Common_mistake extends AppCompatActivity {

    /**
     * Set by Others_activity: the list and OtherDetail then use the other grammar arrays.
     */
    boolean isOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_topic);

        findViewById(R.id.back25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // isOther picks which array supplies the rows; OtherDetail receives the same flag as
        // is_other so that it resolves the position against the matching details.
        String[] titles = getResources().getStringArray(isOther ? R.array.other_gram : R.array.common_mistakes);
        // Rows are numbered from 1, so three titles give 1, 2, 3.
        int[] numbers = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            numbers[i] = i + 1;
        }

        ListView lvGrammar = findViewById(R.id.lvGrammar);
        lvGrammar.setAdapter(new BasicVocabAdapter(this, numbers, titles));
        lvGrammar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Common_mistake.this, OtherDetail.class);
                // The zero-based list position is sent, so the row shown as "1." sends 0.
                intent.putExtra("grammar_position", position);
                intent.putExtra("is_other", isOther);
                startActivity(intent);
            }
        });
    }
}
