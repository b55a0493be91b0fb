/*
 * Feeds a ListView from a list of essay models, one built-in two-line row each. The first line
 * holds the essay's number plus one and its title, the second its content. Rows are reused when
 * the list passes a convertView.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tordarix.englishgrammar.model.BasicEssayModel;

/**
 * Essay rows: the numbered title over the essay's text.
 */
public class BasicEssayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BasicEssayModel> essays;

    public BasicEssayAdapter(Context context, ArrayList<BasicEssayModel> essays) {
        this.context = context;
        this.essays = essays;
    }

    @Override
    public int getCount() {
        return essays.size();
    }

    @Override
    public Object getItem(int position) {
        return essays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is because every row has the same layout; only the two
        // texts are reset.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Numbers are shown one higher than stored, so an essay with number 0 appears as "1.
        // title".
        BasicEssayModel essay = essays.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText((essay.getNumber() + 1) + ". " + essay.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(essay.getContent());
        return row;
    }
}
