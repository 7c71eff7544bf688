/*
 * Shows breaks as checkboxes with their durations and lets the user pick one at a time. Each click
 * writes the choice to preferences: a flag that a break was selected, the break's id and name, and
 * its duration in milliseconds under key "0". The model's checked flag is kept in step with the
 * boxes so that rebound rows show the current choice. The remembered box and position let a new
 * pick uncheck the previous one.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Model.BreakModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class BreakRecViewAdapter extends RecyclerView.Adapter<BreakRecViewAdapter.ViewHolder> {

    private Context mContext;
    public ArrayList<BreakModel> mList;

    /**
     * The remembered position is static, so it is shared by every instance of this adapter and
     * survives into a new one; the remembered box belongs to this instance only.
     */
    private CheckBox lastChecked = null;
    private static int lastCheckedPos = 0;

    public BreakRecViewAdapter(Context mContext, ArrayList<BreakModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        BreakModel model = mList.get(position);

        holder.durationText.setText(mList.get(position).break_duration + "  mins");
        holder.checkBox.setText(mList.get(position).break_name);
        // The state comes from the model, not from the recycled view, so a reused row shows its
        // own item's choice.
        holder.checkBox.setChecked(model.isChecked());

        // Only item 0 seeds the remembered box at bind time: if it is already checked, it becomes
        // the box that gets unchecked when another one is picked.
        if (position == 0 && mList.get(0).isChecked()) {
            if (holder.checkBox.isChecked()) {
                lastChecked = holder.checkBox;
                lastCheckedPos = 0;
            }
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Written on every click, including a click that unchecks the box.
                PrefsManager.write("IsBreakSelected", "true");

                CheckBox cb = (CheckBox) v;
                int clickedPos = position;


                // Example: with row 2 checked, clicking row 5 unchecks row 2's box, clears its
                // model flag and remembers row 5; unchecking the current box only forgets it.
                if (cb.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        mList.get(lastCheckedPos).setChecked(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                } else
                    lastChecked = null;

                mList.get(clickedPos).setChecked(cb.isChecked());


                // Id, name and duration are written even when the click unchecked the box, so
                // preferences then still describe the row just clicked.
                PrefsManager.write("break_id", mList.get(position).break_id);
                PrefsManager.write("break_desc", mList.get(position).break_name);
                // Break duration is stored in milliseconds
                PrefsManager.write("0", String.valueOf((double) (Long.parseLong(mList.get(position).break_duration) * 60 * 1000)));

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breaks, viewGroup, false);


        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView durationText;
        CheckBox checkBox;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);


            checkBox = (CheckBox) view.findViewById(R.id.descTv);
            durationText = (TextView) view.findViewById(R.id.durationTv);
            layout = (LinearLayout) view.findViewById(R.id.singleBreakLayout);

            view.setTag(view);

        }
    }


}
