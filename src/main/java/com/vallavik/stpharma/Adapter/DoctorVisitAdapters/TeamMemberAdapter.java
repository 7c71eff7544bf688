/*
 * Binds a list of PlanDetailModel entries as circular avatars in the vertical item layout, showing
 * the image only for entries whose attendees_mem_type is "0" and hiding it for every other type.
 * onCreateViewHolder inflates item_vertical once per holder, and onBindViewHolder sets visibility
 * and starts the Glide load for each position.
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

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberRVViewHolder>  {
    /**
     * Held by reference, so the count and the bound rows follow whatever the caller's list
     * contains.
     */
    public ArrayList<PlanDetailModel> memberlist;
    String imageUrl,s;
    Context context;

    public TeamMemberAdapter(Context context, ArrayList<PlanDetailModel>memberlist){
        this.context = context;
        this.s = s;
        this.memberlist = memberlist;
    }

    @Override
    public int getItemCount() {
        return memberlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMemberRVViewHolder holder, int position) {

        PlanDetailModel model=memberlist.get(position);

        // attendees_mem_type must be non-null, since equals is called on it outside the try.
        if(model.attendees_mem_type.equals("0")){

            holder.profileImage.setVisibility(View.VISIBLE);
            // The default icon is requested first, so a row whose URL is empty or null keeps it.
            // When the URL is non-empty, the load below targets the same view and replaces this
            // request.
            Glide.with(context).load(R.drawable.default_icon).into(holder.profileImage);
            try{

                imageUrl=model.attendees_sub_image;
                // A null attendees_sub_image throws NullPointerException from equals, and the
                // catch below swallows it, so that row keeps the default icon. An empty string
                // skips the network load with the same result.
                if(!imageUrl.equals(""))
                {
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
            }catch (NullPointerException e)   {
            }
        }else{
            // Visibility is reset here because a reused holder may still be VISIBLE from a type
            // "0" entry it showed before.
            holder.profileImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public TeamMemberAdapter.TeamMemberRVViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v;
        // Inflating with the parent and false gives the row the parent's layout params and lets
        // RecyclerView attach it.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical, viewGroup, false);
        return new TeamMemberAdapter.TeamMemberRVViewHolder(v);
    }

    public class TeamMemberRVViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        LinearLayout circleLayout;
        public TeamMemberRVViewHolder(View v) {
            super(v);
            profileImage = (CircleImageView)v.findViewById(R.id.teamManagerCircleIV);
            circleLayout = v.findViewById(R.id.circlelayoutverticle);
        }
    }
}
