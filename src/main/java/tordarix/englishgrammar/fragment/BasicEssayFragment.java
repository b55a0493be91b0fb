/*
 * Shows a list of essays whose titles and contents Utills.loadEssays fills into arrays in
 * onCreate. onCreateView turns those arrays into BasicEssayModel items for a BasicEssayAdapter.
 * The arrays are loaded once per fragment instance, while the item list is rebuilt each time the
 * view is created.
 */
package tordarix.englishgrammar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import tordarix.englishgrammar.R;
import tordarix.englishgrammar.Utills;
import tordarix.englishgrammar.adapter.BasicEssayAdapter;
import tordarix.englishgrammar.model.BasicEssayModel;

public class BasicEssayFragment extends Fragment {

	BasicEssayAdapter basicEssayAdapter;
	ListView lvGrammar ;
	Context context;
	private String[] titles;
	private String[] contents;
	private int itemCount = 186;

	public BasicEssayFragment() {

	}

	private ArrayList<BasicEssayModel> buildItems(){

		ArrayList<BasicEssayModel> essays = new ArrayList<>();
		// Builds itemCount-1 = 185 items. Item i takes title titles[i] but content contents[i+1], so
		// content runs one slot ahead of titles.
		for(int i = 0; i < itemCount-1; i++){
			BasicEssayModel essay = new BasicEssayModel();
			essay.setTitle(titles[i]);
			essay.setNumber(i);
			essay.setContent(contents[i+1]);
			essays.add(essay);
		}

		return  essays;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = new String[itemCount];
		// contents has one more slot than titles because buildItems reads contents[i+1]. With
		// itemCount 186, the largest index read is 185 of 187 slots.
		contents = new String[itemCount+1];

		// Every content slot starts as an empty string, so any slot that loadEssays leaves unset
		// reaches the model as "" rather than null.
		for(int i = 0; i < itemCount;i++)
			contents[i] = "";
		contents[itemCount] = "";

		Utills.loadEssays(getActivity(), itemCount, titles, contents);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootview = inflater.inflate(R.layout.fragment_basic_essay,container,false);
		context = container.getContext();
		lvGrammar = rootview.findViewById(R.id.lvGrammar);

		basicEssayAdapter = new BasicEssayAdapter(context,buildItems());
		lvGrammar.setAdapter(basicEssayAdapter);
		return rootview;
	}
}
