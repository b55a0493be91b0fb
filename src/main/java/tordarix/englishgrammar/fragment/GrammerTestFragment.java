/*
 * Shows one group of 30 grammar practices with each one's saved score, and starts NewTestActivity
 * for the tapped practice. The group comes from the "position_new_practice" argument. onCreate
 * fills per-row arrays with defaults, and loadProgress then overwrites scores and completed flags
 * from the "PrefsGrammarPractice" preferences. The same arrays go to a new adapter in onCreateView
 * and again in onResume after a reload, so scores saved by a finished test show when the user
 * returns.
 */
package tordarix.englishgrammar.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utills;
import tordarix.englishgrammar.activity.NewTestActivity;
import tordarix.englishgrammar.adapter.GrammerTestListAdapter;

public class GrammerTestFragment extends Fragment {
    ListView lvPractice;
    GrammerTestListAdapter adapter;
    Context context;

    int[] practiceIds;

    private String[] titles;
    private String[] durations;
    int[] questionCounts;
    int[] scores;
    private boolean[] completed;

    private int groupSize = 30;
    private int groupIndex = 0;
    private int selectedIndex = 0;

    /**
     * Maps row i of the group to the global practice number offset+i; for example, group 1 row 4
     * reads the key for 34, matching the id_practice sent on a tap. A groupIndex outside 0–2
     * leaves offset at 0. Missing keys read as 0.
     */
    public void loadProgress(){
        SharedPreferences preferences = getActivity().getSharedPreferences("PrefsGrammarPractice",Context.MODE_PRIVATE);
        int offset = 0;
        switch (groupIndex){
            case 0: offset = 0; break;
            case 1: offset = groupSize; break;
            case 2: offset = groupSize * 2;  break;
        }
        if(preferences != null){
            for(int i = offset; i < scores.length + offset; i++){
                scores[i-offset] = preferences.getInt(Utills.grammarPracticeKey(i),0);
            }
        }

        for(int i = 0; i< scores.length; i++){
            // Any score above 0 marks the row completed. Flags are only set here, never cleared.
            if(scores[i] > 0){
                completed[i] = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupIndex = getArguments().getInt("position_new_practice",0);

        titles = new String[groupSize];
        durations = new String[groupSize];
        questionCounts  = new int[groupSize];
        scores  = new int[groupSize];
        practiceIds = new int[groupSize];
        completed = new boolean[groupSize];

        // Titles and practiceIds restart at 1 in every group, so the second group's first row is
        // also titled "Grammar practice 1". Every row gets 20 questions and a 10' duration.
        for(int i = 0; i < groupSize; i++){
            questionCounts[i] = 20;
            scores[i] = 0;
            practiceIds[i] = i + 1;
            titles[i] = "Grammar practice "+ (i+1);
            durations[i] = "10'";
            completed[i] = false;
        }

        setHasOptionsMenu(true);
        loadProgress();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_grammer_test,container,false);
        context = container.getContext();

        lvPractice = rootview.findViewById(R.id.lvPractice);
        adapter = new GrammerTestListAdapter(context,titles,questionCounts,scores,durations,practiceIds,completed);
        lvPractice.setAdapter(adapter);
        lvPractice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Kept so onResume can scroll back to the tapped row.
                selectedIndex = position;

                Intent intent = new Intent(getActivity(), NewTestActivity.class);
                // Sends the global practice number: the row plus its group's offset (0, 30 or 60).
                intent.putExtra("id_practice",selectedIndex + groupSize * groupIndex);
                startActivity(intent);
            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        loadProgress();
        adapter = new GrammerTestListAdapter(context,titles,questionCounts,scores,durations,practiceIds,completed);
        lvPractice.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvPractice.invalidate();
        lvPractice.smoothScrollToPosition(selectedIndex);
        super.onResume();
    }
}
