/*
 * Shows notifications in a RecyclerView. Each row has the text, the date and an optional picture
 * that opens larger in a dialog when tapped. Some notification type codes also get an arrow and a
 * row click that starts another activity. getFilter lazily builds a NotificationCustomFilter over
 * the same list and this adapter, so filtered results presumably reach the rows through mList. The
 * ResponseListner callbacks do nothing.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.vallavik.stpharma.Activities.Contact.ContactsListActivity;
import com.vallavik.stpharma.Activities.Organization.OrganizationConsentActivity;
import com.vallavik.stpharma.Activities.Sitrep.SitrepListActivity;
import com.vallavik.stpharma.Activities.Visit.VisitPlanListActivity;
import com.vallavik.stpharma.CustomFilter.NotificationCustomFilter;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationRecViewAdapter extends RecyclerView.Adapter<NotificationRecViewAdapter.ViewHolder> implements Filterable,ResponseListner {

    private Context mContext;
    /**
     * Bound list. onBindViewHolder reads it at bind time, and each click handler reads it again
     * when tapped. The same reference is handed to the filter on its first creation.
     */
    public ArrayList<NotificationModel> mList;
    NotificationCustomFilter customFilter;

    public NotificationRecViewAdapter(Context mContext, ArrayList<NotificationModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public Filter getFilter() {
        // The filter is built once and cached. If mList is later replaced, later calls still
        // return the filter built from the list held at the first call.
        if (customFilter==null)
        {
            customFilter=new NotificationCustomFilter(mList,this);
        }

        return customFilter;
    }

    /**
     * Both network callbacks are empty, so nothing in the adapter reacts to a response or a
     * failure.
     */
    @Override
    public void onSuccess(JSONObject response, String tag) {

    }

    @Override
    public void onFailure(String response, String tag) {

    }

    /**
     * Looks up the row's child views once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        CircleImageView profileImage;
        TextView  notificationText,notificationDate;

        LinearLayout detailLayout;
        ImageView arrow;

        public ViewHolder(View itemView) {
            super(itemView);

            profileImage=itemView.findViewById(R.id.notification_user_profileImage);
            notificationText=itemView.findViewById(R.id.notification_Text);
            notificationDate=itemView.findViewById(R.id.notification_date);
            detailLayout=itemView.findViewById(R.id.detailLayout);
            arrow=itemView.findViewById(R.id.arrow);

            // The tag is the item view itself.
            itemView.setTag(itemView);

        }
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // position is captured as final and reused inside the click listeners. A listener
        // therefore reads the list entry at the index the row had when it was bound, not when it
        // is tapped.
        final NotificationModel model = mList.get(position);
        viewHolder.notificationText.setText(mList.get(position).notification_text);
        viewHolder.notificationDate.setText(mList.get(position).notification_udt);
        // An empty string means there is no picture. The value must not be null, because equals is
        // called on it.
        final String subImage= model.sub_image;



        // The picture is loaded at 200x200 and centre-cropped, with the loading drawable as both
        // placeholder and error image. Every loaded resource is cached on disk.
        if (!subImage.equals("")) {
            Glide.with(mContext)
                        .load(subImage)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .override(200,200)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.profileImage);

            // Each tap inflates a new message_image layout, wraps it in a new AlertDialog and
            // loads the same URL with the same options.
            viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    View viewlayout = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                    mBuilder.setView(viewlayout);
                    AlertDialog dialog = mBuilder.create();




                    ImageView msgImageView = (ImageView) viewlayout.findViewById(R.id.messageImageView);

                    Glide.with(mContext)
                             .load(subImage)
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.loading)
                                .override(200,200)
                                .centerCrop()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(msgImageView);

                    dialog.show();


                }
            });

        } else {
            // Clearing cancels any pending load for a recycled view, so an earlier row's picture
            // cannot arrive after the default icon is set. Removing the listener stops a recycled
            // row from still opening the old picture.
            Glide.with(mContext).clear(viewHolder.profileImage);
            viewHolder.profileImage.setImageResource(R.drawable.default_icon);
            viewHolder.profileImage.setOnClickListener(null);
        }

       // notification_type is compared as a string code. Only types "9", "1", "12", "16" and "17"
       // show the arrow and get a detail click handler. Other types have neither, even on a row
       // recycled from one of those.
       viewHolder.arrow.setVisibility(View.GONE);
       viewHolder.detailLayout.setOnClickListener(null);
       // The checks are separate ifs, but a type string equals at most one code, so at most one
       // listener is set. Type "9" opens OrganizationConsentActivity and passes the whole model as
       // the "OBJ" extra.
       if(mList.get(position).notification_type.equals("9"))
        {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, OrganizationConsentActivity.class);
                    intent.putExtra("OBJ", mList.get(position));
                    // With FLAG_ACTIVITY_NEW_TASK, startActivity also works when mContext is not
                    // an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
        }

        // Type "1" opens ContactsListActivity with the model as "OBJ".
        if(mList.get(position).notification_type.equals("1"))
        {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {


                    Intent intent = new Intent(mContext, ContactsListActivity.class);
                    intent.putExtra("OBJ", mList.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
        }

        // Type "12" opens SitrepListActivity with the model as "OBJ".
        if(mList.get(position).notification_type.equals("12"))
        {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, SitrepListActivity.class);
                    intent.putExtra("OBJ", mList.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
        }

        // Type "16" opens VisitPlanListActivity with no extra and then finishes the host. The cast
        // requires mContext to be an Activity, otherwise the tap throws ClassCastException.
        if(mList.get(position).notification_type.equals("16"))
        {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();

                }
            });
        }

        // Type "17" behaves exactly like "16".
        if(mList.get(position).notification_type.equals("17"))
        {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();

                }
            });
        }

    }

    /**
     * The row is inflated against the parent with attachToRoot false. The parent's layout params
     * apply, but RecyclerView attaches the row itself.
     */
    @Override
    public NotificationRecViewAdapter.ViewHolder  onCreateViewHolder(ViewGroup viewGroup,
                                                                     int viewType) {
        //called when RecyclerView needs a new ViewHolder of the given type to represent an item
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.notification_single_layout, viewGroup, false);



        return new NotificationRecViewAdapter.ViewHolder(v);
    }


}
