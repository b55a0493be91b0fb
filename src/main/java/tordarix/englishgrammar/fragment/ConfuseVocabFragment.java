/*
 * Lists the titles from the voca_confuse_title string array and opens DetailVocaConfuse for the
 * tapped one. It reuses BasicVocabAdapter, fed with 1-based row numbers built in onCreate.
 */
package tordarix.englishgrammar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.activity.DetailVocaConfuse;
import tordarix.englishgrammar.adapter.BasicVocabAdapter;

public class ConfuseVocabFragment extends Fragment{
    BasicVocabAdapter adapter;
    ListView lvGrammar ;
    Context context;
    private int[] number;
    private String[] text;

    public ConfuseVocabFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        text = this.getResources().getStringArray(R.array.voca_confuse_title);
        // One label per title, counting from 1: a four-title array gives 1, 2, 3, 4.
        number = new int[text.length];

        for (int i=0;i<text.length;i++){
            number[i] = i+1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_confuse_vocab,container,false);
        context = container.getContext();
        lvGrammar = rootview.findViewById(R.id.lvGrammar);

        adapter = new BasicVocabAdapter(context, number, text);
        lvGrammar.setAdapter(adapter);
        lvGrammar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DetailVocaConfuse.class);
                // The 0-based position, not the shown label, goes under "index_confuse", so the
                // first row sends 0.
                intent.putExtra("index_confuse",position);
                context.startActivity(intent);
            }
        });
        return rootview;
    }
}
