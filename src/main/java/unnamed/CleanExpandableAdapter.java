package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.view.PinnedHeaderExpandableListView;

/**
 * The junk list of the clean screen: one group per ProcessGroup (its name, total size and, once
 * its search is done, a check box that checks or unchecks all its items) and one row per JunkItem
 * (label, size, check box). The pinned header is a group row; its right edge toggles the group.
 */
public class CleanExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private final List<ProcessGroup> groups;
    private final Context context;
    private final PinnedHeaderExpandableListView listView;
    private final SparseIntArray groupStates = new SparseIntArray();
    private OnDataChangedListener listener;

    public CleanExpandableAdapter(List<ProcessGroup> groups, Context context,
                                  PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.context = context;
        this.listView = listView;
    }

    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).processes.size();
    }

    @Override
    public ProcessGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).processes.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clean_item_group_head, parent, false);
        }
        bindGroup(convertView, groupPosition);
        convertView.findViewById(R.id.cb_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClicked(groupPosition);
            }
        });
        return convertView;
    }

    private void bindGroup(View view, int groupPosition) {
        ProcessGroup group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(group.getTag());
        ((TextView) view.findViewById(R.id.tv_group_size)).setText(SizeFormatter.format(group.getTimestamp()));
        ProgressBar scanning = (ProgressBar) view.findViewById(R.id.pb_group_scanning);
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_group);
        scanning.setVisibility(group.isFinished() ? View.GONE : View.VISIBLE);
        check.setVisibility(group.isFinished() ? View.VISIBLE : View.GONE);
        check.setChecked(group.isEnabled());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clean_item_child, parent, false);
        }
        final ProcessGroup group = groups.get(groupPosition);
        final JunkItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_child_label)).setText(item.getLabel());
        ((TextView) convertView.findViewById(R.id.tv_child_size)).setText(SizeFormatter.format(item.getSize()));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_child);
        check.setChecked(item.isChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());
                boolean all = true;
                for (JunkItem junk : group.processes) {
                    all &= junk.isChecked();
                }
                group.setEnabled(all);
                dataChanged();
            }
        });
        return convertView;
    }

    private void dataChanged() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Checks or unchecks the whole group.
     */
    @Override
    public void onHeaderClicked(int group) {
        if (group < 0 || group >= groups.size() || !groups.get(group).isFinished()) {
            return;
        }
        ProcessGroup processGroup = groups.get(group);
        processGroup.setEnabled(!processGroup.isEnabled());
        for (JunkItem item : processGroup.processes) {
            item.setChecked(processGroup.isEnabled());
        }
        dataChanged();
    }

    @Override
    public int getHeaderState(int group, int child) {
        if (group < 0 || group >= groups.size()) {
            return PINNED_HEADER_GONE;
        }
        if (child == getChildrenCount(group) - 1) {
            return PINNED_HEADER_PUSHED_IN;
        }
        if (child == -1 && !listView.isGroupExpanded(group)) {
            return PINNED_HEADER_GONE;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        bindGroup(header, groupPosition);
        header.setAlpha(alpha / 255f);
    }

    @Override
    public int getGroupState(int groupPosition) {
        return groupStates.get(groupPosition, GROUP_COLLAPSED);
    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition, state);
    }
}
