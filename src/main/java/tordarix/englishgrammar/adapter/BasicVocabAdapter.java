/*
 * Turns parallel arrays of numbers and titles into built-in single-line rows reading "number.
 * title". The row count comes from titles, so numbers must be at least as long; both are read at
 * the same position.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Numbered list rows: "number. title", one per title.
 */
public class BasicVocabAdapter extends BaseAdapter {
    private Context context;
    private int[] numbers;
    private String[] titles;

    public BasicVocabAdapter(Context context, int[] numbers, String[] titles) {
        this.context = context;
        this.numbers = numbers;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView, and every recycled
        // view comes from the same inflation.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // With numbers {1, 2} and titles {"A", "B"}, position 1 reads "2. B".
        row.setText(numbers[position] + ". " + titles[position]);
        return row;
    }
}
