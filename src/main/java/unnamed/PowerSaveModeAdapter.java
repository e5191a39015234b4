package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.mode.activity.PowerSaveModeUpdateActivity;

/**
 * The power modes of PowerModeManager, one row each. Tapping a row applies that mode; its details
 * button opens PowerSaveModeUpdateActivity with the mode as the "bean" extra.
 */
public class PowerSaveModeAdapter extends RecyclerView.Adapter<PowerSaveModeAdapter.ModeHolder> {

    private final Context context;
    private final List<PowerModeConfig> modes;

    public PowerSaveModeAdapter(Context context) {
        this.context = context;
        this.modes = PowerModeManager.getInstance().getModes();
    }

    @Override
    public ModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModeHolder(LayoutInflater.from(context).inflate(R.layout.item_power_save_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(ModeHolder holder, int position) {
        final PowerModeConfig mode = modes.get(position);
        holder.title.setText(mode.getName());
        holder.desc.setText(mode.getDescription());
        holder.selected.setChecked(mode.getId() == PowerModeManager.getInstance().getMode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerModeManager.getInstance().applyMode(mode);
                notifyDataSetChanged();
            }
        });
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PowerSaveModeUpdateActivity.class);
                intent.putExtra("bean", mode);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    static class ModeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final RadioButton selected;
        final TextView details;

        ModeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_mode_title);
            desc = (TextView) itemView.findViewById(R.id.tv_mode_desc);
            selected = (RadioButton) itemView.findViewById(R.id.rb_mode_selected);
            details = (TextView) itemView.findViewById(R.id.tv_mode_details);
        }
    }
}
