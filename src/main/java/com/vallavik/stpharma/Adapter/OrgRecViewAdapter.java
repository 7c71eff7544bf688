/*
 * Lists organizations, each with a name, a logo and a checkbox, and lets the user pick one. On
 * each bind, the row whose name equals the stored "orgname" preference shows as checked with its
 * box hidden. Ticking another box unchecks the previously ticked one through two static fields. It
 * also updates the models' checked flags and writes the chosen organization to PrefsManager.
 * Unticking clears only the selection flag and the name.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

/**
 * Single-choice organization list. Checking a row saves that organization's id, name, description,
 * logo and the user's membership id (org_member_id) to PrefsManager.
 */
public class OrgRecViewAdapter extends RecyclerView.Adapter<OrgRecViewAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Each model's checked flag is updated by the click handler, and row 0's flag is read during
     * binding.
     */
    public ArrayList<OrgModel> mList;
    /**
     * These fields are static, so the last-checked box and index are shared by every adapter
     * instance. Each new adapter resets them.
     */
    private static CheckBox lastChecked = null;
    private static int lastCheckedPos = 0;

    public OrgRecViewAdapter(Context mContext, ArrayList<OrgModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Clears selection state left by an earlier adapter, so a click on the new list cannot
        // uncheck a box from an old one.
        lastChecked = null;
        lastCheckedPos = 0;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox descCheckBox;
        TextView orgName;
        ImageView orgImage;
        LinearLayout singleOrgLayout;


        public ViewHolder(View itemView) {
            super(itemView);


            descCheckBox = itemView.findViewById(R.id.descTv);
            orgName = itemView.findViewById(R.id.org_name);
            orgImage = itemView.findViewById(R.id.org_Image);
            singleOrgLayout = itemView.findViewById(R.id.singleOrgLayout);


            itemView.setTag(itemView);

        }
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final OrgModel model = mList.get(position);
        viewHolder.orgName.setText(mList.get(position).org_name);
        // Visibility is reset first because a recycled row may have been hidden by the matching
        // branch below for another organization.
        viewHolder.descCheckBox.setVisibility(View.VISIBLE);

        // The match is by name, not id. The current organization's box is hidden, so it cannot be
        // unticked from this list.
        if (mList.get(position).org_name.equals(PrefsManager.read("orgname",""))) {
            viewHolder.descCheckBox.setChecked(true);
            viewHolder.descCheckBox.setVisibility(View.GONE);
        } else {
            viewHolder.descCheckBox.setChecked(false);
        }

        final String logoImage= model.org_logo;

                Glide.with(mContext)
                        .load(logoImage)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .override(200,200)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.orgImage);

        // At bind time, only row 0 can be registered as the last checked box, and only when both
        // its model flag and its box are checked. Other checked rows become lastChecked only after
        // a click.
        if (position == 0 && mList.get(0).isChecked() && viewHolder.descCheckBox.isChecked()) {
            lastChecked = viewHolder.descCheckBox;
            lastCheckedPos = 0;
        }

        viewHolder.descCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // CheckBox toggles its state before click listeners run, so isChecked is already
                // the new state. Example: row 2 is ticked and the user ticks row 5. Row 2's box
                // and model are set to false, and lastChecked becomes row 5's box with
                // lastCheckedPos 5.
                CheckBox cb = viewHolder.descCheckBox;
                int clickedPos = position;
                if (cb.isChecked()) {



                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        mList.get(lastCheckedPos).setChecked(false);

                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                }
                else
                    lastChecked = null;
                // The model flag follows the box in both directions.
                mList.get(clickedPos).setChecked(cb.isChecked());
                // Checking saves this row's data; unchecking clears the selection flag and name.
                if (cb.isChecked()) {
                // Every organization field read later from preferences comes from the tapped row's
                // model.
                PrefsManager.write("IsOrgSelect", "true");
                PrefsManager.write("orgid", mList.get(position).org_id);
                PrefsManager.write("orgname", mList.get(position).org_name);
                PrefsManager.write("orgdescription", mList.get(position).org_desc);
                PrefsManager.write("orglogo", mList.get(position).org_logo);
                PrefsManager.write("org_member_id", mList.get(position).org_member_id);
                } else {
                    // orgid, orgdescription, orglogo and org_member_id keep their previous values.
                    PrefsManager.write("IsOrgSelect", "false");
                    PrefsManager.write("orgname", "");
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                    int viewType) {
        //called when RecyclerView needs a new ViewHolder of the given type to represent an item
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.org_list_item, viewGroup, false);


        return new ViewHolder(v);
    }

}
