/*
 * Binds each PlanDetailModel comment to a row with the commenter's name, date, note text, a
 * circular profile picture and an optional attachment label, loading images through Glide. When
 * the comment has a profile image URL, tapping the picture opens a dialog showing it. When it has
 * an attachment URL, the label is shown and opens the same dialog layout with that image. On the
 * empty branches each click listener is cleared, because a recycled holder may still carry one
 * from an earlier row.
 */
package com.vallavik.stpharma.Adapter;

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
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VisitCommentRecViewAdapter extends RecyclerView.Adapter<VisitCommentRecViewAdapter.ViewHolder> {


    public ArrayList<PlanDetailModel> mList;
    DataBaseHelper dbHelper;
    private Context mContext;


    public VisitCommentRecViewAdapter(Context context, ArrayList<PlanDetailModel> list) {
        this.mContext = context;
        this.mList = list;
    }




    /**
     * Static, so the holder keeps no reference to the adapter; it only looks up the views of
     * comment_single_layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView usernameView;
        TextView dateView;
        TextView visitCommentView;
        TextView attachmentView;
        CircleImageView profileImageView;


        public ViewHolder(View v) {
            super(v);
            visitCommentView = (TextView) v.findViewById(R.id.visitComment);
            usernameView = (TextView) v.findViewById(R.id.comment_username);
            dateView = (TextView) v.findViewById(R.id.comment_date);
            profileImageView = (CircleImageView) v.findViewById(R.id.comment_user_profileImage);
            attachmentView = (TextView) v.findViewById(R.id.attachmentTV);
            v.setTag(v);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PlanDetailModel planDetailModel = this.mList.get(position);
        holder.dateView.setText(mList.get(position).visit_comment_sdt);
        holder.visitCommentView.setText(mList.get(position).visit_comment_note_desc);
        holder.usernameView.setText(mList.get(position).visit_comment_mem_name);
        final String image = mList.get(position).visit_comment_sub_image;

        // An empty sub-image string means no profile picture, so the default icon is loaded. The
        // value must be non-null because equals is called on it.
        if (image.equals("")) {
            // Clearing matters because this holder may have been bound earlier to a comment whose
            // picture was tappable.
            holder.profileImageView.setOnClickListener(null);
            // Glide loads a 200x200 center-cropped image with the loading drawable as placeholder
            // and error image. It skips the crossfade and caches both source and resized copies on
            // disk (ALL).
            Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImageView);
        } else {
            Glide.with(mContext)
                    .load(image)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImageView);

            holder.profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inflated with a null parent because the dialog supplies the container; a new
                    // dialog is built on every tap.
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                    mBuilder.setView(mView);
                    final AlertDialog productPop = mBuilder.create();

                    ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);

                    Glide.with(mContext)
                            .load(image)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    productPop.show();

                }
            });
        }

        final String visit_comment_image = mList.get(position).visit_comment_image;
        // Both an empty string and the text "null" count as no attachment, so either one hides the
        // label. Only another value shows the label and makes it clickable.
        if(!visit_comment_image.equals("") && !visit_comment_image.equals("null")){
            holder.attachmentView.setVisibility(View.VISIBLE);
            holder.attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                    mBuilder.setView(mView);
                    final AlertDialog productPop = mBuilder.create();

                    ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);

                    Glide.with(mContext)
                            .load(visit_comment_image)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    productPop.show();

                }
            });
        } else {
            // Hiding the label and removing its listener keeps a recycled row from showing a
            // previous comment's attachment.
            holder.attachmentView.setVisibility(View.GONE);
            holder.attachmentView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_single_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        dbHelper = new DataBaseHelper(mContext);

        return viewHolder;
    }
}
