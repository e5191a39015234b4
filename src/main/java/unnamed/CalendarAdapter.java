/*
 * Feeds a grid or list of day cells, one for each AppSettings entry, where each cell shows a count
 * and a colored mark. getView reuses a recycled cell by keeping its CalendarItemHolder in the view
 * tag. It then resets and redraws the text and the mark for the entry at that position. setDays
 * only swaps the list reference, so the view updates when something notifies it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

public class CalendarAdapter extends BaseAdapter {

    private List<AppSettings> days;

    private Context context;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying it and without notifying observers.
     */
    public void setDays(List<AppSettings> days) {
        this.days = days;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. The entry bound to a cell is kept in its holder's day
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is used only for a freshly inflated cell. A recycled cell's holder comes
        // from its tag.
        CalendarItemHolder holder = new CalendarItemHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item_layout, parent, false);
            holder.setDayTextView((TextView) convertView.findViewById(R.id.calendar_item_tv_day));
            holder.setMarkView(convertView.findViewById(R.id.calendar_item_marked));

            convertView.setTag(holder);
        } else {
            holder = (CalendarItemHolder) convertView.getTag();
        }
        if (days != null) {
            AppSettings day = days.get(position);
            holder.setDay(day);
            // Clears the mark first, because a recycled cell can still carry the color set for an
            // earlier entry.
            holder.getMarkView().setBackgroundColor(Color.TRANSPARENT);
            // A pinned entry shows its count, and its mark gets the charge color if it is hidden
            // or enabled. An unpinned entry shows blank text and no mark.
            if (day.isPinned()) {
                holder.getDayTextView().setText(String.valueOf(day.getCount()));
                if (day.isHidden()) {
                    holder.getMarkView().setBackgroundColor(context.getResources().getColor(R.color.list_item_view_charge));
                }
                if (day.isEnabled()) {
                    holder.getMarkView().setBackgroundColor(context.getResources().getColor(R.color.list_item_view_charge));
                }
            } else {
                holder.getDayTextView().setText("");
            }
        }
        return convertView;
    }

    public class CalendarItemHolder {

        AppSettings day;

        TextView dayTextView;
        View markView;

        public AppSettings getDay() {
            return day;
        }

        public void setDay(AppSettings day) {
            this.day = day;
        }

        public TextView getDayTextView() {
            return dayTextView;
        }

        public void setDayTextView(TextView dayTextView) {
            this.dayTextView = dayTextView;
        }

        public View getMarkView() {
            return markView;
        }

        public void setMarkView(View markView) {
            this.markView = markView;
        }
    }

}
