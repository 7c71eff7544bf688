/*
 * Shows a list of situation reports in a RecyclerView, one row per SitrepModel, with the poster's
 * picture, name, a shortened description, the date part of the update time, and optional
 * attachment, map and detail icons. onCreateViewHolder inflates a row, ViewHolder caches its
 * views, and onBindViewHolder fills them and attaches click handlers that open image dialogs, a
 * detail dialog or the location screen. Image download buttons in those dialogs check storage
 * permission, skip files already in Downloads, then set the shared sitId field and call
 * downloadFile, which names the saved file from that field. Filtering is handed to
 * SitrepCustomFilter, which gets the same list and adapter.
 */
package com.vallavik.stpharma.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Sitrep.SitrepUserLocationActivity;
import com.vallavik.stpharma.CustomFilter.SitrepCustomFilter;
import com.vallavik.stpharma.Model.SitrepModel;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class SitrepRecViewAdapter extends RecyclerView.Adapter<SitrepRecViewAdapter.ViewHolder> implements Filterable {
    /**
     * Used for Glide, inflating dialogs, system services and starting activities; the permission
     * request casts it to Activity, so it must be an Activity when a download button is tapped.
     */
    private Context mContext;
    String defaultValue = "2";
    /**
     * Holds the caller's list object itself, not a copy, and the filter is built on the same
     * object.
     */
    public ArrayList<SitrepModel> mList;
    SitrepCustomFilter customFilter;
    /**
     * downloadFile builds the file name from this field, so each download handler assigns it from
     * the clicked row just before calling downloadFile.
     */
    String sitId;

    public SitrepRecViewAdapter(Context context, ArrayList<SitrepModel> arrayList) {
        mContext = context;
        mList = arrayList;
    }


    /**
     * Queues the URL with the system DownloadManager into the public Downloads folder as sitId
     * plus ".jpg", e.g. sitId "15" saves "15.jpg". The toast is shown before enqueue; the download
     * id that enqueue returns is not kept. The system notification stays visible while running and
     * after completion, and both mobile and Wi-Fi networks are allowed.
     */
    public void downloadFile(String url) {
        Utilss.showSuccessToast("Downloading Started");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String filename = sitId + ".jpg";
        request.setTitle(filename);
        request.setDescription("Some descrition about file");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Created on first call with the current list and this adapter, then the same instance is
     * returned on every later call.
     */
    @Override
    public Filter getFilter() {
        if (customFilter == null) {
            customFilter = new SitrepCustomFilter(mList, this);
        }
        return this.customFilter;
    }

    /**
     * Looks up each row view once so binding does not repeat findViewById; the tag set below is
     * the row view itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, commentView, timeView;
        ImageView imageView, mapIconView, detailIconView;
        CircleImageView profileImageView;
        LinearLayout attachmentLayout;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            commentView = (TextView) view.findViewById(R.id.comment);
            timeView = (TextView) view.findViewById(R.id.time);
            imageView = (ImageView) view.findViewById(R.id.img);
            profileImageView = (CircleImageView) view.findViewById(R.id.user_profileImage);
            mapIconView = (ImageView) view.findViewById(R.id.mapIcon);
            detailIconView = (ImageView) view.findViewById(R.id.detailIcon);
            attachmentLayout = (LinearLayout) view.findViewById(R.id.attachmentLayout);

            view.setTag(view);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SitrepModel obj = mList.get(position);

        // This value is replaced by the download handlers before downloadFile runs.
        sitId = mList.get(position).sit_id;


        String sitDesc = obj.sit_description;
        // Descriptions of 20 or more characters keep their first 20 plus "....": 25 characters
        // become 24, and exactly 20 still get the suffix; shorter ones are shown whole.
        if (sitDesc.length() >= 20) {
            sitDesc = sitDesc.substring(0, 20) + "....";
        }
        final String imguri = obj.imguri;

        final String memImage = obj.mem_image;

        // An empty mem_image means no profile picture; any other value is loaded as the picture's
        // URL.
        if (!memImage.equals("")) {

            // The same Glide chain is used throughout: 200x200 centre-cropped, no fade, with both
            // source and resized images cached on disk. Placeholder and error share the loading
            // drawable, so a failed load keeps showing it.
            Glide.with(mContext).load(memImage)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImageView);
            // Opens the picture larger in a message_image dialog; unlike the attachment dialogs,
            // this one gets no download handler.
            holder.profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                    View mView = layoutInflaterAndroid.inflate(R.layout.message_image, null);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
                    alertDialogBuilderUserInput.setView(mView);
                    final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    final ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);
                    Glide.with(mContext).load(memImage)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    alertDialog.show();
                }
            });
        } else {
            Glide.with(mContext).load(R.drawable.default_icon).into(holder.profileImageView);
            // Clears a listener a reused holder may still carry from a row that had a picture.
            holder.profileImageView.setOnClickListener(null);
        }
        // Without an attachment the image and its tap area are both hidden and only the
        // description shows.
        if (imguri.equals("")) {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.attachmentLayout.setVisibility(View.GONE);

        } else {
            // The inline image stays hidden even with an attachment; the attachment layout is the
            // visible tap target, though the image is still loaded into the hidden view.
            holder.imageView.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.attachmentLayout.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(imguri)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
            // Opens the attachment in an image_dialog with a download button.
            holder.attachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                    View mView = layoutInflaterAndroid.inflate(R.layout.image_dialog, null);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
                    alertDialogBuilderUserInput.setView(mView);
                    final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    final ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);
                    Glide.with(mContext).load(imguri)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    ImageView imageDownload = (ImageView) mView.findViewById(R.id.imageDownload);
                    imageDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With write permission, a file already named after this row in
                            // Downloads blocks a repeat download; otherwise sitId is set first
                            // because downloadFile reads it for the file name. Without permission
                            // the system request is made with code 44 and nothing downloads on
                            // this tap, so the user taps again once it is granted.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // The saved name is the row id plus ".jpg", the same name
                                // downloadFile writes.
                                String strRequiredFile = obj.sit_id + ".jpg";
                                File yourFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strRequiredFile);
                                if (yourFile.exists()) {
                                    Utilss.showErrorDialog(mContext, "File Already Downloaded");
                                } else {
                                    sitId = obj.sit_id;
                                    downloadFile(imguri);
                                }


                            } else {
                                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                            }
                        }
                    });
                    alertDialog.show();


                }
            });

            // Same dialog and download steps as the attachment layout, reached by tapping the
            // image view itself.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                    View mView = layoutInflaterAndroid.inflate(R.layout.image_dialog, null);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
                    alertDialogBuilderUserInput.setView(mView);
                    final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    final ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);
                    Glide.with(mContext).load(imguri)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    ImageView imageDownload = (ImageView) mView.findViewById(R.id.imageDownload);
                    imageDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                String strRequiredFile = obj.sit_id + ".jpg";
                                File yourFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strRequiredFile);
                                if (yourFile.exists()) {
                                    Utilss.showErrorDialog(mContext, "File Already Downloaded");
                                } else {
                                    sitId = obj.sit_id;
                                    downloadFile(imguri);
                                }


                            } else {
                                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                            }
                        }
                    });
                    alertDialog.show();


                }
            });
        }

        holder.nameView.setText(mList.get(position).mem_name);
        holder.commentView.setText(sitDesc);
        // The regex escapes a space, so time[0] is everything before the first space, e.g. "day
        // time" shows "day". With no space the whole string shows, and an empty string gives one
        // empty element, so time[0] always exists.
        String[] time = mList.get(position).sit_udt.split("\\ ");
        holder.timeView.setText(time[0]);
        // An empty latitude, the text "null" or "0.0" counts as no location and only a toast
        // shows. Otherwise the whole model is passed as extra "OBJ"; FLAG_ACTIVITY_NEW_TASK lets
        // the start work from a context that is not an Activity.
        holder.mapIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mList.get(position).user_loc_lat;
                if (lat.equals("") || lat.equals("null") || lat.equals("0.0")) {
                    Utilss.showErrorToast("Location not found");
                } else {
                    Intent intent = new Intent(mContext, SitrepUserLocationActivity.class);
                    intent.putExtra("OBJ", mList.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });


        // Builds a detail dialog with the full description and full update time rather than the
        // shortened row values, plus picture, attachment, location and close controls.
        holder.detailIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View mView = layoutInflaterAndroid.inflate(R.layout.sitrep_detail_dialog, null);
                android.support.v7.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.support.v7.app.AlertDialog.Builder(mContext);
                alertDialogBuilderUserInput.setView(mView);
                final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                final CircleImageView userProfileView = (CircleImageView) mView.findViewById(R.id.user_profileImage);
                final TextView nameTextView = (TextView) mView.findViewById(R.id.nameTV);
                final TextView descTextView = (TextView) mView.findViewById(R.id.descTV);
                final TextView dateTextView = (TextView) mView.findViewById(R.id.dateTV);
                final ImageView imageView = (ImageView) mView.findViewById(R.id.imageView);
                final ImageView locationImageView = (ImageView) mView.findViewById(R.id.locationImageView);
                locationImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same missing-location rule as the row's map icon; the dialog is
                        // dismissed before the location screen starts so it is not left open
                        // beneath it.
                        String lat = mList.get(position).user_loc_lat;
                        if (lat.equals("") || lat.equals("null") || lat.equals("0.0")) {
                            Utilss.showErrorToast("Location not found");
                        } else {
                            alertDialog.dismiss();
                            Intent intent = new Intent(mContext, SitrepUserLocationActivity.class);
                            intent.putExtra("OBJ", mList.get(position));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);

                        }
                    }
                });
                nameTextView.setText(mList.get(position).mem_name);
                descTextView.setText(mList.get(position).sit_description);
                dateTextView.setText(mList.get(position).sit_udt);


                final String memImage = obj.mem_image;

                // With no picture the dialog's view is freshly inflated, so there is no old image
                // or listener to clear.
                if (!memImage.equals("")) {
                    Glide.with(mContext).load(memImage)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(userProfileView);
                    // The profile picture's download reuses the row's sit_id name, so it shares
                    // the "already downloaded" check with the attachment: a file saved from either
                    // blocks the other.
                    userProfileView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                            View mView = layoutInflaterAndroid.inflate(R.layout.image_dialog, null);
                            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
                            alertDialogBuilderUserInput.setView(mView);
                            final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                            final ImageView imageView = (ImageView) mView.findViewById(R.id.messageImageView);
                            Glide.with(mContext).load(memImage)
                                    .placeholder(R.drawable.loading)
                                    .error(R.drawable.loading)
                                    .override(200, 200)
                                    .centerCrop()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                            ImageView imageDownload = (ImageView) mView.findViewById(R.id.imageDownload);
                            imageDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        String strRequiredFile = obj.sit_id + ".jpg";
                                        File yourFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strRequiredFile);
                                        if (yourFile.exists()) {
                                            Utilss.showErrorDialog(mContext, "File Already Downloaded");
                                        } else {
                                            sitId = obj.sit_id;
                                            downloadFile(memImage);
                                        }


                                    } else {
                                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                                    }
                                }
                            });
                            alertDialog.show();
                        }
                    });
                }

                // Unlike the row, the detail dialog shows the attachment inline whenever one
                // exists.
                if (imguri.equals("")) {
                    imageView.setVisibility(View.GONE);

                } else {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imguri)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                }
                ImageView closeBtnImageView = (ImageView) mView.findViewById(R.id.closeBtn);
                closeBtnImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });

                alertDialog.show();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params with attachToRoot false, since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sitrep_single_layout, parent, false);
        return new ViewHolder(view);
    }

}
