/*
 * Adds a completion mark to the rows that TestGrammerAdapter builds from the item_practice layout:
 * the parent fills the texts, then this class shows tvDone only for completed rows. completed is
 * indexed like the parent's arrays.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tordarix.englishgrammar.R;

/**
 * Practice rows like TestGrammerAdapter's, with a "Done" mark on completed practices.
 */
public class GrammerTestListAdapter extends TestGrammerAdapter {
    private boolean[] completed;

    public GrammerTestListAdapter(Context context, String[] titles, int[] questionCounts, int[] scores,
                                  String[] durations, int[] practiceIds, boolean[] completed) {
        super(context, R.layout.item_practice, titles, questionCounts, scores, durations, practiceIds);
        this.completed = completed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Both branches set the visibility because rows are recycled; a reused row from a
        // completed practice would otherwise keep its mark.
        row.findViewById(R.id.tvDone).setVisibility(completed[position] ? View.VISIBLE : View.GONE);
        return row;
    }
}
