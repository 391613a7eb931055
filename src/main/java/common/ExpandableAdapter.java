/*
 * Backs an ExpandableListView with two collections: groupNames fixes the order of the groups, and
 * each name is looked up in childrenByGroup to reach that group's PdfItem list. Every count, item
 * and row is worked out on demand from these collections, which are held by reference, so the two
 * must stay consistent. A group name with no map entry makes getChildrenCount and getChild throw a
 * NullPointerException. Group and child rows share one helper that reuses a recycled row or
 * inflates a standard platform layout, then writes the text into its text1 view.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the groups in the order of groupNames, each with the chapters that childrenByGroup holds
 * under its name.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groupNames;
    private final HashMap<String, List<PdfItem>> childrenByGroup;

    public ExpandableAdapter(Context context, List<String> groupNames, HashMap<String, List<PdfItem>> childrenByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list stored under a name gives a group that expands to nothing.
        return childrenByGroup.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public PdfItem getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (child 0 of every group has id 0), which is acceptable
        // only because hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getDisplayName(), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
