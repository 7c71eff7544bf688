/*
 * Shows a read-only list of breaks from ShiftDetailsModel items, where each row gives the break's
 * name and its duration followed by " mins". The list is kept as passed in, so callers that change
 * it must notify the adapter.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavik.stpharma.Model.ShiftDetailsModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class BreakListRecylerAdapter extends RecyclerView.Adapter<BreakListRecylerAdapter.BreakListRVViewHolder> {
    Context mContext;
    /**
     * Not copied; the item count and every row are read straight from this list.
     */
    public ArrayList<ShiftDetailsModel> memberlist;

    @NonNull
    @Override
    public BreakListRVViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breaks_recycler_layout, viewGroup, false);
        return new BreakListRVViewHolder(view);
    }

    public BreakListRecylerAdapter(Context context, ArrayList<ShiftDetailsModel> memberlist) {
        this.mContext = context;
        this.memberlist = memberlist;
    }


    @Override
    public int getItemCount() {
        return memberlist.size();

    }


    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter
     * instance.
     */
    public class BreakListRVViewHolder extends RecyclerView.ViewHolder {


        TextView nameText, durationText;


        public BreakListRVViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.breakNameTextView);
            durationText = itemView.findViewById(R.id.breakDurationTextView);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull BreakListRVViewHolder viewHolder, final int i) {


        viewHolder.nameText.setText(memberlist.get(i).break_name);
        // The duration is shown exactly as stored, so "15" displays as "15 mins"; no unit
        // conversion happens here.
        viewHolder.durationText.setText(memberlist.get(i).break_duration + " mins");

    }
}
