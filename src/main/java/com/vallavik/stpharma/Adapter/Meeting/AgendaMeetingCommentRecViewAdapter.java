/*
 * Binds meeting agenda comments, one MeetingDetailModel per row, into comment_single_layout. The
 * date, comment text and author name go into text views, and the author photo goes into a circular
 * image. onCreateViewHolder creates the rows and also builds a fresh DataBaseHelper each time, and
 * onBindViewHolder fills them from the list position. Avatars are loaded through Glide from
 * agenda_comment_sub_image, with the bundled default icon used when that URL is empty.
 */
package com.vallavik.stpharma.Adapter.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AgendaMeetingCommentRecViewAdapter extends RecyclerView.Adapter<AgendaMeetingCommentRecViewAdapter.ViewHolder>{

    /**
     * The constructor stores the caller's list itself, so getItemCount and each bind read its
     * current contents.
     */
    public ArrayList<MeetingDetailModel> mList;
    /**
     * Reassigned with a new DataBaseHelper every time a holder is created, so it refers to the one
     * created last.
     */
    DataBaseHelper dbHelper;
    private Context mContext;

    public AgendaMeetingCommentRecViewAdapter(Context mContext, ArrayList<MeetingDetailModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MeetingDetailModel CommentList = mList.get(position);
        holder.dateText.setText(CommentList.agenda_comment_sdt);
        holder.commentText.setText(CommentList.agenda_comment_note_desc);
        holder.usernameText.setText(CommentList.agenda_comment_mem_name);
            // agenda_comment_sub_image must be non-null, since equals is called on it directly. An
            // empty string selects the default icon branch.
            String imageUrl = CommentList.agenda_comment_sub_image;

        if (imageUrl.equals("")) {
            // The drawable resource goes through Glide rather than straight onto the view. That
            // way the request replaces any pending URL load from this holder's previous row, and a
            // late download cannot cover the default icon.
            Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImage);
        } else {

                // A failed download shows the loading drawable, not the default icon, because the
                // error drawable is set to loading.
                Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .override(200, 200)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.profileImage);

            }
        }

    @Override
    public AgendaMeetingCommentRecViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params without attaching the row, which RecyclerView does
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_single_layout, parent, false);
        dbHelper = new DataBaseHelper(mContext);
        return new AgendaMeetingCommentRecViewAdapter.ViewHolder(view);
    }

    /**
     * The holder is static, so it keeps no reference to the adapter, only the four views looked up
     * once per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView commentText, usernameText, dateText;
        CircleImageView profileImage;

        public ViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.visitComment);
            usernameText = (TextView) itemView.findViewById(R.id.comment_username);
            dateText = (TextView) itemView.findViewById(R.id.comment_date);
            profileImage = (CircleImageView) itemView.findViewById(R.id.comment_user_profileImage);
            itemView.setTag(itemView);


        }
    }
}
