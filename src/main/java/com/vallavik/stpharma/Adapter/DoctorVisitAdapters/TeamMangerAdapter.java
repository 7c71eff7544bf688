/*
 * Shows a horizontal row of circular avatars, one per PlanDetailModel entry, and keeps the image
 * visible only for entries whose attendees_mem_type is "1". RecyclerView sizes the list through
 * getItemCount. onCreateViewHolder inflates item_horizontal and caches the image view in a holder,
 * and onBindViewHolder chooses each row's avatar source. Entries of any other type still take an
 * adapter position, but their image is set to GONE.
 */
package com.vallavik.stpharma.Adapter.DoctorVisitAdapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeamMangerAdapter extends RecyclerView.Adapter<TeamMangerAdapter.TeamManagerRVViewHolder> {

    /**
     * The constructor stores the caller's list itself rather than a copy, so changes the caller
     * makes show up in the count and at the next bind.
     */
    public ArrayList<PlanDetailModel> memberlist;
    /**
     * imageUrl is overwritten on every bind and holds only the URL of the row bound last.
     */
    String imageUrl,s;
    Context context;
    int viewMode;

    public TeamMangerAdapter(Context context, ArrayList<PlanDetailModel>memberlist){
        this.context = context;
        this.s = s;
        this.memberlist = memberlist;
        viewMode = 0;
    }

    @Override
    public int getItemCount() {
        return memberlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeamManagerRVViewHolder holder, int position) {

        PlanDetailModel model=memberlist.get(position);

        // attendees_mem_type must be non-null, because this comparison sits outside the try.
        // Visibility is set in both branches because holders are reused: without that, a row last
        // bound to a type "1" entry would keep its avatar showing for an entry of another type.
        if(model.attendees_mem_type.equals("1")){

            holder.profileImage.setVisibility(View.VISIBLE);
            try{

                imageUrl=model.attendees_sub_image;
                // An empty or null URL loads no photo; the default icon replaces any image left
                // on a recycled view.
                if(imageUrl != null && !imageUrl.equals(""))
                {
                    // Shows the loading drawable while fetching and again on failure. The photo is
                    // decoded at 200 by 200 pixels and center-cropped into the circle, and both
                    // the original and the resized copy are kept in the disk cache.
                    Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.profileImage);
                }
                else
                {
                    // With a null model and no error or fallback drawable set, Glide shows the
                    // placeholder, so default_icon appears. Because the request still goes through
                    // into(), it also cancels any download left on this view by its previous row.
                    Glide.with(context)
                            .load((String) null)
                            .placeholder(R.drawable.default_icon)
                            .into(holder.profileImage);
                }
            }catch (NullPointerException e)   {
            }
        }else{
            holder.profileImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public TeamManagerRVViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v;
        // Passing the parent with false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal, viewGroup, false);
        return new TeamManagerRVViewHolder(v);
    }

    public class TeamManagerRVViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        LinearLayout circleLayout;
        public TeamManagerRVViewHolder(View v) {
            super(v);
            profileImage = (CircleImageView)v.findViewById(R.id.teamMemberCircleIV);
            circleLayout = v.findViewById(R.id.circlelayouthorizotal);
        }
    }
}
