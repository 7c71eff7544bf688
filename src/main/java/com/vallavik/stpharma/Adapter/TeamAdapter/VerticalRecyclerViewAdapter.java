/*
 * Shows the supervisors of one team as circular avatars, one row per entry in memberlist. A row's
 * image shows only when the member's team_id_by_member_id_api equals the teamId given to the
 * constructor and is_supervisor_by_member_id_api is "1". Every other row hides the image with
 * GONE. The picture comes from sub_image through Glide, with a bundled default icon as fallback.
 */
package com.vallavik.stpharma.Adapter.TeamAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VerticalRecyclerViewAdapter extends  RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRVViewHolder>{

    Context context ;
    /**
     * teamId is compared against each member's team id on every bind and decides which rows show
     * an image; imageUrl only holds the URL of the row bound last.
     */
    String imageUrl, teamId;
    public ArrayList<OrgTeamMembersModel> memberlist;

    public VerticalRecyclerViewAdapter(Context applicationContext, ArrayList<OrgTeamMembersModel> memberlist, String id) {

        this.context = applicationContext;
        this.teamId = id;

        this.memberlist = memberlist;

    }


    public class VerticalRVViewHolder extends RecyclerView.ViewHolder{

        CircleImageView memberImage;
        LinearLayout circleLayout;
        public VerticalRVViewHolder(View itemView) {
            super(itemView);
            memberImage = itemView.findViewById(R.id.teamManagerCircleIV);
            circleLayout = itemView.findViewById(R.id.circlelayoutverticle);

        }
    }

    @Override
    public int getItemCount() {
        return memberlist.size();

    }

    @Override
    public void onBindViewHolder(@NonNull VerticalRVViewHolder holder, int position) {

        OrgTeamMembersModel model = memberlist.get(position);

        // Both conditions must hold: with teamId "4", a team 4 member flagged "0" and a team 5
        // member flagged "1" are both hidden.
        if(model.team_id_by_member_id_api.equals(teamId) && model.is_supervisor_by_member_id_api.equals("1")){
            holder.memberImage.setVisibility(View.VISIBLE);
            // A null sub_image throws on equals and is caught; it and an empty URL show the default
            // icon.
            try {
                imageUrl= model.sub_image ;
                if(!imageUrl.equals("")){
                    // The remote image is fetched at 200x200, center-cropped, with the loading
                    // drawable as both placeholder and error image, and cached on disk.
                    Glide.with(context).load(imageUrl).
                            placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.memberImage);

                } else {
                    Glide.with(context).load(R.drawable.default_icon).into(holder.memberImage);
                }

            }catch (NullPointerException e )
            {
                // The catch covers the whole block, so a NullPointerException raised inside the
                // Glide call also ends in the default icon.
                Glide.with(context).load(R.drawable.default_icon).into(holder.memberImage);

            }

        }else {
            // A row that doesn't match keeps its item view, but its image collapses and takes no
            // space.
            holder.memberImage.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public VerticalRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical , parent , false);
        return new VerticalRVViewHolder(view);

    }

}
