/*
 * Lists distributors in a RecyclerView, one row per DistributorModel with distributor and contact
 * names, and icons for details, edit, locations and delete. The details, edit and locations icons
 * each start an activity with the row's model under "OBJ". The locations icon first saves the
 * distributor id to PrefsManager. A delete click opens a confirmation bottom sheet, whose Delete
 * button calls deleteDistributor. deleteDistributor shows the progress dialog and builds a
 * NetworkManager request tagged "3", answered through onSuccess or onFailure. The dialog, user id
 * and token are prepared in onCreateViewHolder, so they exist before any row is clicked.
 */
package com.vallavik.stpharma.Adapter.Disttibutor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Activities.Distributor.DistributorDetailActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorEditActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorListActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorLocationListActivity;
import com.vallavik.stpharma.CustomFilter.DistributorCustomFilter;
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListner for the delete request. mContext must be an Activity, since
 * deleteDistributor and onSuccess cast it.
 */
public class DistributorRecViewAdapter extends RecyclerView.Adapter<DistributorRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    /**
     * Starts the activities, builds the dialogs and serves as the Activity passed to
     * NetworkManager.
     */
    private Context mContext;
    /**
     * Created on the first getFilter call over mList and reused afterwards.
     */
    DistributorCustomFilter customFilter;
    /**
     * The caller's list object itself, not a copy; every click handler reads the row's model from
     * it by position.
     */
    public ArrayList<DistributorModel> mList;
    /**
     * Shared by all rows and replaced on each onCreateViewHolder call; the newest instance is the
     * one delete shows and the handlers dismiss.
     */
    private ProgressDialog dialog;
    /**
     * Record the row whose delete icon was clicked last; distributorName starts as an empty
     * string.
     */
    String distributorId, distributorName = "";
    String userId, userToken;

    public DistributorRecViewAdapter(Context context, ArrayList<DistributorModel> distributors) {
        mContext = context;
        mList = distributors;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView distributorNameView, pocNameView;
        ImageView deleteIconView, detailIconView, editIconView, locationIconView;

        public ViewHolder(View v) {
            super(v);
            distributorNameView = v.findViewById(R.id.distributorNameTV);
            pocNameView = v.findViewById(R.id.pocNameTV);
            deleteIconView = v.findViewById(R.id.deleteIcon);
            detailIconView = v.findViewById(R.id.detailIcon);
            editIconView = v.findViewById(R.id.editIcon);
            locationIconView = v.findViewById(R.id.locationIcon);
            v.setTag(v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.distributor_single_layout, parent, false);
        // Not cancelable, so it only closes when a response or failure arrives.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Read with "" as the default and sent as userid and token when a distributor is deleted.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        DistributorRecViewAdapter.ViewHolder vh = new DistributorRecViewAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DistributorModel model = mList.get(position);
        holder.distributorNameView.setText(mList.get(position).distributor_name);
        holder.pocNameView.setText(mList.get(position).poc_name);

        holder.detailIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DistributorDetailActivity.class);
                // The model goes under "OBJ", so DistributorModel must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("OBJ", mList.get(position));
                // NEW_TASK allows startActivity from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the distributor at the position captured when the row was bound.
                distributorId = mList.get(position).distributor_id;
                distributorName = mList.get(position).distributor_name;
                showConfirmationDialog(distributorId, distributorName);
            }
        });

        holder.editIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DistributorEditActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.locationIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the distributor id under "DistributorId" before opening
                // DistributorLocationListActivity, and also passes the model under "OBJ".
                PrefsManager.write("DistributorId", mList.get(position).distributor_id);
                Intent intent = new Intent(mContext, DistributorLocationListActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (customFilter == null) {
            // Built lazily once with mList and this adapter; every later call returns this same
            // filter.
            customFilter = new DistributorCustomFilter(mList, this);
        }
        return customFilter;
    }

    @Override
    public int getItemCount() {
        // Row count follows mList; an empty list shows nothing.
        return mList.size();
    }

    @Override
    public void onFailure(String message, String tag) {
        // Closes the progress dialog before showing the error, since the dialog cannot be
        // cancelled by the user.
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    @Override
    public void onSuccess(JSONObject response, String TAG) {
        dialog.dismiss();
        // Only the delete reply, tag "3", is processed; any other tag only dismisses the dialog.
        if (TAG.equals("3")) {
            try {
                // rescode "1" counts as success, and anything else shows the returned message in
                // an error dialog. A missing key raises JSONException, which is printed and
                // otherwise ignored.
                if (response.getString("rescode").equals("1")) {
                    String message = response.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    // After a successful delete, opens DistributorListActivity and finishes the
                    // current Activity.
                    Intent i = new Intent(mContext, DistributorListActivity.class);
                    mContext.startActivity(i);
                    ((Activity)mContext).finish();
                } else {
                    String message = response.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the delete form. For example, dId "7" sends process DISTRIBUTOR_PROC_DELETE, userid,
     * distributor_id 7 and plattype, and the dialog reads "Deleting " plus the name.
     */
    void deleteDistributor(String dId, String dName) {
        dialog.setMessage("Deleting "+dName);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("process", "DISTRIBUTOR_PROC_DELETE");
        map.put("userid", userId);
        map.put("distributor_id", dId);
        map.put("plattype", Constant.plattype);
        // Tag "3" routes the reply to the delete branch of onSuccess; the NetworkManager object is
        // not stored.
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, map, userToken);
    }

    private void showConfirmationDialog(String id, String dName) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        // Inflated without a parent because setContentView later attaches it to the bottom sheet.
        @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);

        TextView msgTV = sheetView.findViewById(R.id.messageTV);
        msgTV.setText("Are you sure you want to delete");

        TextView mesgNameTV = sheetView.findViewById(R.id.messageNameTV);
        mesgNameTV.setVisibility(View.VISIBLE);
        // A name "Acme" is shown as "Acme ?" under the fixed question text.
        mesgNameTV.setText(dName + " ?");

        Button btnDelete = sheetView.findViewById(R.id.settingBtn);
        btnDelete.setText("Delete");
        // Dismisses the sheet first, then starts the delete with the id and name captured when the
        // sheet was built.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                deleteDistributor(id, dName);
            }
        });

        // The okBtn view serves as Cancel and only closes the sheet.
        View btnCancel = sheetView.findViewById(R.id.okBtn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(sheetView);
        // Not cancelable, so only Delete or Cancel can close the sheet.
        bottomSheet.setCancelable(false);
        bottomSheet.show();
    }
}
