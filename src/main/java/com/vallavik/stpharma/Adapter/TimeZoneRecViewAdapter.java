/*
 * Shows each AllTimeZoneModel's time_zone text as a row and reports a tapped row to the hosting
 * context through OnTimeZoneChosen. The click handler casts the constructor's context to that
 * interface, so the context must implement it. Search filtering uses a TimeZoneCustomAdapter,
 * created on first request over memberlist and this adapter.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vallavik.stpharma.CustomFilter.TimeZoneCustomAdapter;
import com.vallavik.stpharma.Model.AllTimeZoneModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class TimeZoneRecViewAdapter extends RecyclerView.Adapter<TimeZoneRecViewAdapter.TimeZoneRecViewHolder> implements Filterable {

    /**
     * Drives the row count and binding. The filter is given this same list reference.
     */
    public ArrayList<AllTimeZoneModel> memberlist;
    Context context;
    TimeZoneCustomAdapter filter;


    /** The screen whose time-zone choice the list serves: it gets the zone tapped. */
    public interface OnTimeZoneChosen {
        /**
         * Invoked from the row's click listener on the UI thread, with the model at the bound
         * position.
         */
        void onTimeZoneChosen(AllTimeZoneModel timeZone);
    }

    /**
     * The context is not checked here; one that does not implement OnTimeZoneChosen throws
     * ClassCastException only when a row is tapped.
     */
    public TimeZoneRecViewAdapter(Context context, ArrayList<AllTimeZoneModel> memberlist) {
        this.context = context;
        this.memberlist = memberlist;
    }

    public class TimeZoneRecViewHolder extends RecyclerView.ViewHolder {
        TextView timeZoneLabel;
        public TimeZoneRecViewHolder(@NonNull View itemView) {
            super(itemView);
            timeZoneLabel = (TextView)itemView.findViewById(R.id.timezoneTV);
        }
    }

    @NonNull
    @Override
    public TimeZoneRecViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timezone_single_layout, viewGroup,false);
        TimeZoneRecViewHolder holder = new TimeZoneRecViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeZoneRecViewHolder timeZoneRecViewHolder, final int position) {
        // position is final and captured, so the click reports the model at the position this
        // holder was bound to.
        timeZoneRecViewHolder.timeZoneLabel.setText(memberlist.get(position).time_zone);
        timeZoneRecViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the tapped zone becomes the time-zone choice of the screen showing the list
                ((OnTimeZoneChosen) context).onTimeZoneChosen(memberlist.get(position));
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and returned unchanged on every later call.
        if(filter==null)
        {
            filter=new TimeZoneCustomAdapter(memberlist, TimeZoneRecViewAdapter.this);
        }
         return filter;
    }
    @Override
    public int getItemCount() {
        return memberlist.size();
    }
}
