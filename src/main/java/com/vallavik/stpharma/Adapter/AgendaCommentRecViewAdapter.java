/*
 * Shows a list of comments, one row per PlanDetailModel, with the date, the text, the author's
 * name and the author's picture loaded through Glide. When a row carries an attachment image URL,
 * an attachment label becomes visible, and tapping it opens an AlertDialog that shows that image.
 * Otherwise the label is hidden and its listener is cleared. The list passed in is stored as mList
 * and read directly, so changes to it appear once the RecyclerView is notified.
 */
package com.vallavik.stpharma.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AgendaCommentRecViewAdapter extends RecyclerView.Adapter<AgendaCommentRecViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's own list, not a copy; getItemCount and onBindViewHolder read it on
     * every call.
     */
    public ArrayList<PlanDetailModel> mList;
    DataBaseHelper dbHelper;

    public AgendaCommentRecViewAdapter(Context mContext, ArrayList<PlanDetailModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        PlanDetailModel model = mList.get(i);

        holder.dateText.setText(model.agenda_comment_sdt);
        holder.visitCommentText.setText(model.agenda_comment_note_desc);
        holder.usernameText.setText(model.agenda_comment_mem_name);

        String agenda_comment_sub_image = model.agenda_comment_sub_image;
        // An empty author image URL falls back to the bundled default icon, and any other string
        // is loaded by Glide as a URL; the options below apply to either request.
        RequestBuilder<Drawable> requestBuilder = agenda_comment_sub_image.equals("") ? Glide.with(mContext).load(R.drawable.default_icon) : Glide.with(mContext).load(agenda_comment_sub_image);

        // Placeholder and error both use the loading drawable, so a failed download looks the same
        // as one still in progress; images are decoded at 200x200, and both the source and the
        // transformed data are cached on disk.
        requestBuilder.placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.profileImage);


        final String commentImage = mList.get(i).agenda_comment_image;

        // The literal text "null" is handled like an empty string, so either value hides the
        // attachment label instead of loading anything.
        if (!commentImage.equals("") && !commentImage.equals("null")) {

            holder.attachmentText.setVisibility(View.VISIBLE);

            holder.attachmentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Inflated with no parent because the view becomes the dialog's content; Glide
                    // fills the image asynchronously after create(), so it may appear after the
                    // dialog is already showing.
                    View newView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);

                    AlertDialog.Builder alBuilder = new AlertDialog.Builder(mContext);
                    alBuilder.setView(newView);
                    AlertDialog alert = alBuilder.create();

                    ImageView imageView = newView.findViewById(R.id.messageImageView);

                    Glide.with(mContext)
                            .load(commentImage)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                    alert.show();


                }
            });

        } else {

            // Rows are recycled, so both the visibility and the listener are reset here; without
            // this, a reused row would keep the label and open the previous item's image.
            holder.attachmentText.setVisibility(View.GONE);
            holder.attachmentText.setOnClickListener(null);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_single_layout, viewGroup, false);
        dbHelper = new DataBaseHelper(mContext);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView usernameText, dateText, visitCommentText, attachmentText;
        CircleImageView profileImage;

        public ViewHolder(View view) {
            super(view);


            visitCommentText = view.findViewById(R.id.visitComment);
            usernameText = view.findViewById(R.id.comment_username);
            dateText = view.findViewById(R.id.comment_date);
            profileImage = view.findViewById(R.id.comment_user_profileImage);
            attachmentText = view.findViewById(R.id.attachmentTV);

            view.setTag(view);
        }
    }

}
