/*
 * Builds a two-level list: group titles come from list_grammar_title, numbered from 1, and each
 * group's lesson titles come from the matching entry of childArrays. A tap on a lesson starts
 * TensesDetails with the group and child positions, and that screen uses them to pick the page.
 * The order of childArrays therefore ties this list to TensesDetails.
 */
package tordarix.englishgrammar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.adapter.GrammerAdapter;

/**
 * Lists the 17 grammar groups and their lessons. Tapping a lesson opens TensesDetails without
 * is_tenses, so it reads the grammar arrays.
 */
public class Grammer_activity extends AppCompatActivity {

    /**
     * One child array per title of list_grammar_title, in the order of TensesDetails' cases, since
     * the group position is passed on as is.
     */
    private int[] childArrays = {R.array.articles, R.array.idioms, R.array.phrases, R.array.plural,
            R.array.infinitive, R.array.part_speech, R.array.conditional, R.array.active_voice,
            R.array.auxiliary_verb, R.array.distributives_arr, R.array.determiners_arr, R.array.quantifiers_arr,
            R.array.gerund_arr, R.array.question_tag, R.array.relative_clauses, R.array.common_mistakes,
            R.array.other_gram};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenses_activity);

        findViewById(R.id.back11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String[] groupTitles = getResources().getStringArray(R.array.list_grammar_title);
        // Sizes come from childArrays, but the adapter counts groups by groupTitles, so both must
        // hold 17 entries or the adapter reads past childItems.
        int[] groupNumbers = new int[childArrays.length];
        String[][] childItems = new String[childArrays.length][];
        for (int i = 0; i < childArrays.length; i++) {
            groupNumbers[i] = i + 1;
            childItems[i] = getResources().getStringArray(childArrays[i]);
        }

        ExpandableListView expandableListView = findViewById(R.id.expandableListView);
        expandableListView.setAdapter(new GrammerAdapter(groupNumbers, groupTitles, childItems, this));
        // Passing null removes the default expand indicator from the group rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(Grammer_activity.this, TensesDetails.class);
                // Both positions are zero-based: the second lesson of the first group sends 0 and
                // 1.
                intent.putExtra("id_group_position", groupPosition);
                intent.putExtra("id_child_position", childPosition);
                startActivity(intent);
                // Returning false reports the click as not handled, which leaves the list's own
                // child-click handling in place.
                return false;
            }
        });
    }
}
