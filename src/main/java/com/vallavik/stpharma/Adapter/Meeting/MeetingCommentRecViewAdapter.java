/*
 * Lists visit comments from MeetingDetailModel entries in comment_single_layout, filling in the
 * date, comment text, author name and a circular author photo for each row. onBindViewHolder
 * chooses the bundled default icon when visit_comment_sub_image is empty and the remote photo
 * otherwise. Only rows with a photo get a tap handler, which opens the same URL in an AlertDialog
 * built from message_image. onCreateViewHolder creates the holders and also replaces the dbHelper
 * field with a new DataBaseHelper each time.
 */
package com.vallavik.stpharma.Adapter.Meeting;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MeetingCommentRecViewAdapter extends RecyclerView.Adapter<MeetingCommentRecViewAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so the row count and bound data track the caller's
     * list.
     */
    public ArrayList<MeetingDetailModel> mList;
    DataBaseHelper dbHelper;
    private Context mContext;

    public MeetingCommentRecViewAdapter(Context mContext, ArrayList<MeetingDetailModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MeetingDetailModel model = mList.get(position);
        holder.dateText.setText(mList.get(position).visit_comment_sdt);
        holder.commentText.setText(mList.get(position).visit_comment_note_desc);
        holder.usernameText.setText(mList.get(position).visit_comment_mem_name);
        // The URL must be non-null, since equals is called on it. The listener below captures this
        // effectively final local, so each row's dialog opens the URL that row was bound with, not
        // that of a row bound later.
        String imageUrl = mList.get(position).visit_comment_sub_image;
        if (imageUrl.equals("")) {
            // Clearing the listener is needed because holders are reused. A row that once showed a
            // photo would otherwise still open that photo's dialog after being rebound to an entry
            // without one.
            holder.profileImage.setOnClickListener(null);
            // Routing the default icon through Glide replaces any download still pending on this
            // view from its previous row.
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
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImage);

            // The tap handler is attached only in the branch that has a real URL. Rows bound to
            // the default icon clear any earlier one instead.
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null parent is acceptable because the view is placed in a dialog, not a
                    // ViewGroup. A new view and dialog are built on every tap.
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(mView);
                    // The dialog is created before the image request starts. Glide fills the
                    // ImageView whenever the download finishes, whether before or after show.
                    final AlertDialog dialog = builder.create();

                    ImageView imageView = mView.findViewById(R.id.messageImageView);

                    // The photo is decoded at 200 by 200 pixels with the same center-crop as the
                    // row avatar. The resized copy cached on disk for the row can therefore serve
                    // this request, and the dialog shows no more detail than the thumbnail.
                    Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                    dialog.show();
                }
            });
        }
    }

    @Override
    public MeetingCommentRecViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_single_layout, parent, false);
        // Each holder creation overwrites this field with a new helper; the bind code does not
        // read it.
        dbHelper = new DataBaseHelper(mContext);
        return new MeetingCommentRecViewAdapter.ViewHolder(view);
    }

    /**
     * The holder is static, so it holds only its four views and no reference to the adapter or its
     * context.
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
