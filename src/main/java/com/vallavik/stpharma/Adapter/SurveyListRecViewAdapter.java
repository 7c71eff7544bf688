/*
 * Lists surveys with a running number, title and description, and marks each one by
 * survey_submitted. Tapping a survey whose value is "1" shows a bottom sheet saying it is already
 * filled. Tapping any other survey opens SurveyDetailActivity with that survey's model as the
 * "OBJ" extra. A lazily built filter shares mList and this adapter.
 */
package com.vallavik.stpharma.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Survey.SurveyDetailActivity;
import com.vallavik.stpharma.CustomFilter.SurveyListCustomFilter;
import com.vallavik.stpharma.Model.SurveyListModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

//--------------Survey List Adapter-------------//

public class SurveyListRecViewAdapter extends RecyclerView.Adapter<SurveyListRecViewAdapter.ViewHolder>
        implements Filterable {

    /**
     * Used to inflate the bottom sheet and to start the detail activity, so it must be able to
     * start activities.
     */
    private Context mContext;
    /**
     * Rows shown, indexed by the bind position in both the display and the click handler.
     */
    public ArrayList<SurveyListModel> mList;
    SurveyListCustomFilter filter;
    public ProgressDialog dialog;
    /**
     * Holds only the last bound row's display number, since each bind overwrites it.
     */
    int count = 0;

    //Constructor
    public SurveyListRecViewAdapter(Context context, ArrayList<SurveyListModel> list) {
        this.mContext = context;
        this.mList = list;

    }

    //ViewHolder 
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionTV, nameTV, countTV;
        ImageView arrowBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            descriptionTV = (TextView) itemView.findViewById(R.id.surby_desc);
            nameTV = (TextView) itemView.findViewById(R.id.surby_name);
            countTV = (TextView) itemView.findViewById(R.id.countTV);
            arrowBtn = (ImageView) itemView.findViewById(R.id.arrowBtn);
            itemView.setTag(itemView);

        }
    }

    //Filter
    @Override
    public Filter getFilter() {
        // Built once from the current mList and kept, so every call returns the same filter.
        if (filter == null) {
            filter = new SurveyListCustomFilter(mList, this);
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return (mList.size());
    }

    //Binding Value to RecyclerView (Setting Values);
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SurveyListModel obj = mList.get(position);
        // the row's number in the list shown, counted anew on each bind (a search rebinds all)
        count = position + 1;
        // For example, the third row shown, at position 2, displays "3".
        String countString = String.valueOf(count);

        holder.nameTV.setText(mList.get(position).survey_title);
        holder.descriptionTV.setText(mList.get(position).survey_description);
        holder.countTV.setText(countString);
        // Only the exact string "1" counts as submitted. Any other value, for example "0", shows
        // the arrow and opens the survey on tap.
        if (mList.get(position).survey_submitted.equals("1")) {
            holder.arrowBtn.setImageResource(R.drawable.accepticon);
        } else {
            holder.arrowBtn.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
        }

        // The listener reads mList at the captured position on each tap, so it uses the list as it
        // stands at click time.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(position).survey_submitted.equals("1")) {

                            final BottomSheetDialog bottomSheetDialog =
                                    new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);

                            // The sync layout is reused here. The start image, the message text
                            // and the settings button are hidden, leaving the heading and okBtn.
                            View bottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_sync_bottom_sheet, null, false);

                            ((ImageView) bottomSheetView.findViewById(R.id.imageViewStart)).setVisibility(View.GONE);
                            ((ImageView) bottomSheetView.findViewById(R.id.imageViewEnd)).setVisibility(View.VISIBLE);

                            TextView messageTV = bottomSheetView.findViewById(R.id.messageTV);
                            messageTV.setVisibility(View.GONE);
                            messageTV.setText("Please wait and let the app sync data.\nIt would take about a minute");

                            TextView messageHead = bottomSheetView.findViewById(R.id.messageHeadTV);
                            messageHead.setText("This Survey is Already Filled");

                            Button settingBtn = bottomSheetView.findViewById(R.id.settingBtn);
                            settingBtn.setVisibility(View.GONE);
                            settingBtn.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bottomSheetDialog.dismiss();
                                        }
                                    }
                            );

                            ImageView okBtn = bottomSheetView.findViewById(R.id.okBtn);
                            okBtn.setVisibility(View.VISIBLE);
                            okBtn.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bottomSheetDialog.dismiss();
                                        }
                                    }
                            );


                            // Not cancelable, so only okBtn closes it.
                            bottomSheetDialog.setContentView(bottomSheetView);
                            bottomSheetDialog.setCancelable(false);
                            bottomSheetDialog.show();

                        } else {
                            Intent intent = new Intent(mContext, SurveyDetailActivity.class);
                            // putExtra needs SurveyListModel to be Serializable or Parcelable. The
                            // model is passed under the key "OBJ".
                            intent.putExtra("OBJ", mList.get(position));
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

    //ViewHolder with Layout
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int ViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_list_single_layout, parent, false);

        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        ViewHolder viewHolder = new ViewHolder(view);
        return (viewHolder);
    }

}
