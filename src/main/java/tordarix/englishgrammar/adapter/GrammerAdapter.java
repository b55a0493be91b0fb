/*
 * Backs an expandable list with three parallel structures: group numbers and titles are indexed by
 * group, and children holds one title array per group. Group rows read "number. title" in the
 * built-in expandable row, and child rows show the plain title. The group count comes from
 * groupTitles, so groupNumbers and children need at least as many entries.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Expandable list of numbered groups, each with its own child titles.
 */
public class GrammerAdapter extends BaseExpandableListAdapter {
    private int[] groupNumbers;
    private String[] groupTitles;
    private String[][] children;
    private Context context;

    public GrammerAdapter(int[] groupNumbers, String[] groupTitles, String[][] children, Context context) {
        this.groupNumbers = groupNumbers;
        this.groupTitles = groupTitles;
        this.children = children;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // The titles decide the group count, so a group with no entry in children would throw when
        // it is counted or expanded.
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty child array gives a group that expands to nothing.
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; hasStableIds returns false, so the list is not
        // told to treat them as lasting identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        row.setText(groupNumbers[groupPosition] + ". " + groupTitles[groupPosition]);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(children[groupPosition][childPosition]);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver child taps to an
        // OnChildClickListener.
        return true;
    }
}
