/*
 * Feeds an ExpandableListView from a list of ProductBean groups: each group row shows its title
 * and expands into its Count children, which show text and phone. Every child lookup goes through
 * children(), so a group whose count list is null simply has no children. A row view is inflated
 * only when no recycled view is passed in, and it is refilled on every call.
 */
package com.normevan.kelu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.model.Count;
import com.normevan.kelu.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The service network: a group per service area, its service points (text, phone) as children.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final ArrayList<ProductBean> mGroups;

    public ExpandableAdapter(Context context, ArrayList<ProductBean> groups) {
        mContext = context;
        // A null list is replaced by an empty one, so the adapter shows no groups instead of
        // failing in getGroupCount.
        mGroups = groups == null ? new ArrayList<ProductBean>() : groups;
    }

    /**
     * Returns a new empty list in place of a null count list, so counting and views treat such a
     * group as childless; the group position must be in range or get throws.
     */
    private List<Count> children(int groupPosition) {
        ArrayList<Count> count = mGroups.get(groupPosition).getCount();
        return count == null ? new ArrayList<Count>() : count;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id moves whenever
        // the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is a recycled row when it is not null; inflating with attachToRoot false
        // leaves attaching the row to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.parent_text)).setText(mGroups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_item, parent, false);
        }
        // The child position comes from the list view and stays below getChildrenCount, so get
        // stays in range.
        Count child = children(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(child.getText());
        ((TextView) convertView.findViewById(R.id.item_phone)).setText(child.getPhone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
