/*
 * Fills one row per test from parallel arrays indexed by position, using a layout the caller
 * passes in, which must contain tvNumber, tvName, tvQuestions and tvScore. A subclass can pass a
 * richer layout and add to the row after calling getView. The count comes from titles, so the
 * other arrays must be at least as long.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tordarix.englishgrammar.R;

/**
 * Test rows: number, title, question count, duration and best score, the arrays lined up by row.
 */
public class TestGrammerAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private String[] titles;
    private int[] questionCounts;
    private int[] scores;
    /**
     * Joined to the question count, so 20 and "10 min" make the row read "20 questions, 10 min".
     */
    private String[] durations;
    /**
     * Shown as the row's number; GrammerTestListAdapter passes its practice ids here.
     */
    private int[] numbers;

    public TestGrammerAdapter(Context context, int layout, String[] titles, int[] questionCounts, int[] scores,
                              String[] durations, int[] numbers) {
        this.context = context;
        this.layout = layout;
        this.titles = titles;
        this.questionCounts = questionCounts;
        this.scores = scores;
        this.durations = durations;
        this.numbers = numbers;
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
        // A reused row is overwritten field by field, which is why every text view is set on each
        // call.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.tvNumber)).setText("" + numbers[position]);
        ((TextView) row.findViewById(R.id.tvName)).setText(titles[position]);
        ((TextView) row.findViewById(R.id.tvQuestions)).setText(questionCounts[position] + " questions, " + durations[position]);
        ((TextView) row.findViewById(R.id.tvScore)).setText("Best: " + scores[position]);
        return row;
    }
}
