/*
 * Lists organizations for display only, binding each name and loading its logo into the
 * org_list_item layout. getFilter lazily creates one OrgCustomFilter, built over the current list
 * and this adapter, and returns the same instance on later calls. Rows have no click handling.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.CustomFilter.OrgCustomFilter;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class OrganizationRecViewAdapter extends RecyclerView.Adapter<OrganizationRecViewAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    public ArrayList<OrgModel> mList;
    /**
     * Created on the first getFilter call and reused after that, even if mList is replaced.
     */
    OrgCustomFilter customFilter;

    public OrganizationRecViewAdapter(Context mContext, ArrayList<OrgModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public Filter getFilter() {
        if (customFilter==null)
        {
           customFilter=new OrgCustomFilter(mList,this);
        }

        return customFilter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView orgName;
        ImageView orgImage;
        LinearLayout singleOrgLayout;


        public ViewHolder(View itemView) {
            super(itemView);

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
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        final OrgModel model = mList.get(i);
        // The name is set on every bind, so a recycled row never keeps an earlier organization's
        // name.
        viewHolder.orgName.setText(mList.get(i).org_name);

        final String logoImage= model.org_logo;

                // The logo is loaded with the same settings as OrgRecViewAdapter: 200x200,
                // centre-cropped, the loading drawable for both placeholder and error, and all
                // data cached on disk.
                Glide.with(mContext)
                        .load(logoImage)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .override(200,200)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.orgImage);

    }

    /**
     * This uses the same layout as OrgRecViewAdapter, but the holder never looks up the checkbox,
     * so it is left as the layout defines it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                    int viewType) {
        //called when RecyclerView needs a new ViewHolder of the given type to represent an item
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.org_list_item, viewGroup, false);


        return new ViewHolder(v);
    }

}
