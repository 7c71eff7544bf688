/*
 * Shows a horizontal strip of team member avatars, one row per entry in memberlist. Only members
 * whose is_supervisor_by_member_id_api is "0" show an image; every other row hides the image with
 * GONE so it takes no space. The picture comes from sub_image through Glide, or from a bundled
 * default icon when sub_image is null or empty.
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

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.HorizontalRVViewHolder> {

    Context context;
    public ArrayList<OrgTeamMembersModel> memberlist;
    /**
     * imageUrl is overwritten on every bind, so it only holds the URL of the row bound most
     * recently.
     */
    String imageUrl, teamId;
    int selectedIndex;

    public HorizontalRecyclerViewAdapter(Context applicationContext, ArrayList<OrgTeamMembersModel> memberlist, String id) {

        this.context = applicationContext;
        this.teamId = id;

        this.memberlist = memberlist;

        selectedIndex = 0;

    }


    public class HorizontalRVViewHolder extends RecyclerView.ViewHolder{

        CircleImageView memberImage;
        LinearLayout circleLayout ;
        public HorizontalRVViewHolder(View itemView) {
            super(itemView);
            memberImage = itemView.findViewById(R.id.teamMemberCircleIV);
            circleLayout = itemView.findViewById(R.id.circlelayouthorizotal);

        }
    }

    @Override
    public int getItemCount() {
        return memberlist.size();

    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalRVViewHolder holder, int position) {

        OrgTeamMembersModel model = memberlist.get(position);

        // The comparison is against the string "0", so any other value, "1" included, hides the
        // image; the field must be non-null for equals to run.
        if(model.is_supervisor_by_member_id_api.equals("0"))
        {
            holder.memberImage.setVisibility(View.VISIBLE);
            // A null or empty sub_image skips the URL load and shows the default icon instead.
            try {
                imageUrl = model.sub_image ;
                if(imageUrl != null && !imageUrl.equals("")){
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

            }

        }else {
            // GONE, unlike INVISIBLE, drops the image from layout, so members that don't match
            // leave no gap in the strip.
            holder.memberImage.setVisibility(View.GONE);

        }

    }

    @NonNull
    @Override
    public HorizontalRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal , parent , false);
        return new HorizontalRVViewHolder(view);

    }

}
