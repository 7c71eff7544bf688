/*
 * Lists visits as rows showing a title, the visit description and the start date-time, with
 * placeholder text when the title or date is empty. Tapping the row or its arrow writes the visit
 * id and title to PrefsManager and opens VisitPlanListActivity with the VisitListModel as the
 * "OBJ" extra.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Visit.VisitPlanListActivity;
import com.vallavik.stpharma.Model.VisitListModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class VisitListRecViewAdapter  extends RecyclerView.Adapter<VisitListRecViewAdapter.ViewHolder> {

    /**
     * A tap reads mList at the bound position, so removing items without notifying the adapter can
     * push that lookup out of range.
     */
    public ArrayList<VisitListModel> mList;
    private Context mContext;


    public VisitListRecViewAdapter(Context context, ArrayList<VisitListModel> list) {
        this.mContext = context;
        this.mList = list;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView doctorNameView;
        TextView dateTimeView;
        ImageView arrowImage;

        public ViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.meetingTitleTV);
            doctorNameView = (TextView)v.findViewById(R.id.doctorNameTV);
            dateTimeView = (TextView)v.findViewById(R.id.dateTimeTV);
            arrowImage = (ImageView)v.findViewById(R.id.arrow);
            v.setTag(v);

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        VisitListModel visitListModel = this.mList.get(position);

        // An empty title shows the fixed text "Meeting Title". The model is not changed, so a
        // later tap still writes the empty title to preferences.
        String title = mList.get(position).visit_title;
        if(title.equals("")){
            holder.titleView.setText("Meeting Title");
        }else{
            holder.titleView.setText(mList.get(position).visit_title);
        }


        // The visit description fills the view whose id names a doctor.
        holder.doctorNameView.setText(mList.get(position).visit_desc);

        String dateTime = mList.get(position).visit_sdt;
        // Same rule as the title: an empty date shows "Date & Time". Either field being null would
        // throw on equals.
        if(dateTime.equals("")){
            holder.dateTimeView.setText("Date & Time");
        }else{
            holder.dateTimeView.setText(mList.get(position).visit_sdt);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and title are written under visit_id and visit_title before the plan list
                // starts; both are read at tap time from the bound position.
                String visitId = mList.get(position).visit_id;
                String visitTitle = mList.get(position).visit_title;
                PrefsManager.write("visit_id", visitId);
                PrefsManager.write("visit_title", visitTitle);
                Intent i = new Intent(mContext, VisitPlanListActivity.class);
                i.putExtra("OBJ", mList.get(position));
                // NEW_TASK lets startActivity work when mContext is not an Activity, which Android
                // otherwise rejects.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        // The arrow repeats the row's action. Because it has its own click listener, it takes its
        // own taps, and the row listener does not also fire.
        holder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String visitId = mList.get(position).visit_id;
                String visitTitle = mList.get(position).visit_title;
                PrefsManager.write("visit_id", visitId);
                PrefsManager.write("visit_title", visitTitle);
                Intent i = new Intent(mContext, VisitPlanListActivity.class);
                i.putExtra("OBJ", mList.get(position));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mList.size();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_list_single_layout, parent, false);
        VisitListRecViewAdapter.ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }
}
