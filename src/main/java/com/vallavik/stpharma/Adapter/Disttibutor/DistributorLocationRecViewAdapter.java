/*
 * Lists distributor locations in a RecyclerView, one row per DistributorLocationModel showing city
 * name and place text, with icons to edit, open the location screen or delete. A delete click
 * opens a confirmation bottom sheet, and its Delete button calls deleteLocation. deleteLocation
 * shows the shared progress dialog and builds a NetworkManager request tagged "3", with this
 * adapter as listener. onSuccess or onFailure then closes the dialog and reports the outcome. The
 * dialog, user id and token are set in onCreateViewHolder, so they exist before any row can be
 * clicked.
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

import com.vallavik.stpharma.Activities.Distributor.DistributoLocationActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorListActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorLocationEditActivity;
import com.vallavik.stpharma.CustomFilter.DistributorLocationCustomFilter;
import com.vallavik.stpharma.Model.DistributorLocationModel;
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
 * Implements ResponseListner so the adapter itself handles the delete reply. mContext must be an
 * Activity, because deleteLocation and onSuccess cast it to one.
 */
public class DistributorLocationRecViewAdapter extends RecyclerView.Adapter<DistributorLocationRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    /**
     * Used to start activities, build dialogs and, cast to Activity, to create the NetworkManager.
     */
    private Context mContext;
    /**
     * Built on the first getFilter call and reused after that.
     */
    DistributorLocationCustomFilter customFilter;
    /**
     * Holds the list object passed to the constructor, not a copy; rows and click handlers read
     * from it by position.
     */
    public ArrayList<DistributorLocationModel> mList;
    /**
     * One progress dialog for the whole adapter, replaced each time onCreateViewHolder runs; the
     * latest instance is the one shown and dismissed.
     */
    private ProgressDialog dialog;
    /**
     * Hold the row whose delete icon was clicked last; locationCityName starts as an empty string.
     */
    String locationId, locationCityName = "";
    String userId, userToken;

    public DistributorLocationRecViewAdapter(Context context, ArrayList<DistributorLocationModel> locations) {
        mContext = context;
        mList = locations;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameTextView, placeTextView;
        ImageView deleteIconView, editIconView, locationIconView;

        public ViewHolder(View v) {
            super(v);
            cityNameTextView = v.findViewById(R.id.cityNameTV);
            placeTextView = v.findViewById(R.id.placeTV);
            deleteIconView = v.findViewById(R.id.deleteIcon);
            editIconView = v.findViewById(R.id.editIcon);
            locationIconView = v.findViewById(R.id.locationIcon);
            v.setTag(v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealer_location_single_layout, parent, false);
        // Not cancelable, so it stays until onSuccess or onFailure dismisses it.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Read from PrefsManager with "" as the default, then sent as userid and token in the
        // delete request.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DistributorLocationModel model = mList.get(position);
        holder.cityNameTextView.setText(mList.get(position).loc_city_name);
        holder.placeTextView.setText(mList.get(position).loctext);

        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound to find the location to
                // delete.
                locationId = mList.get(position).loc_id;
                locationCityName = mList.get(position).loc_city_name;
                showConfirmationDialog(locationId, locationCityName);
            }
        });

        holder.editIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DistributorLocationEditActivity.class);
                // Passes the whole model under "OBJ", so DistributorLocationModel must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("OBJ", mList.get(position));
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.locationIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DistributoLocationActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Created lazily once with mList and this adapter; later calls return the same filter.
        if (customFilter == null) {
            customFilter = new DistributorLocationCustomFilter(mList, this);
        }
        return customFilter;
    }

    @Override
    public int getItemCount() {
        // An empty mList shows no rows.
        return mList.size();
    }

    @Override
    public void onFailure(String message, String tag) {
        // Dismissed first so the non-cancelable dialog does not stay on screen after an error.
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    @Override
    public void onSuccess(JSONObject response, String TAG) {
        dialog.dismiss();
        // Only tag "3", the delete request, is handled; replies with any other tag just close the
        // dialog.
        if (TAG.equals("3")) {
            try {
                // A rescode of "1" means the delete succeeded, and any other value shows the
                // server's message. A missing key throws JSONException, which is only printed,
                // leaving the screen unchanged.
                if (response.getString("rescode").equals("1")) {
                    String message = response.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    // On success, starts DistributorListActivity and finishes the host Activity.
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
     * Builds the form map for one location. For example, loc_id "12" sends process
     * LOC_PROC_DELETE_LOC_BY_LOCID, userid, loc_id 12 and plattype.
     */
    void deleteLocation(String locId, String cityName) {
        dialog.setMessage("Deleting "+cityName);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
        map.put("userid", userId);
        map.put("loc_id", locId);
        map.put("plattype", Constant.plattype);
        // Tag "3" is what onSuccess matches; the NetworkManager instance is not kept.
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, map, userToken);
    }

    private void showConfirmationDialog(String id, String cityName) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        // Inflated with a null parent because the bottom sheet becomes its parent through
        // setContentView.
        @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);

        TextView msgTV = sheetView.findViewById(R.id.messageTV);
        msgTV.setText("Are you sure you want to delete");

        TextView mesgNameTV = sheetView.findViewById(R.id.messageNameTV);
        mesgNameTV.setVisibility(View.VISIBLE);
        // A city "Pune" is shown as "Pune ?".
        mesgNameTV.setText(cityName + " ?");

        Button btnDelete = sheetView.findViewById(R.id.settingBtn);
        btnDelete.setText("Delete");
        // Closes the sheet before starting the delete, so only the progress dialog remains
        // visible.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                deleteLocation(id, cityName);
            }
        });

        // The okBtn view acts as Cancel and only closes the sheet.
        View btnCancel = sheetView.findViewById(R.id.okBtn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(sheetView);
        // Not cancelable, so only the two buttons can close the sheet.
        bottomSheet.setCancelable(false);
        bottomSheet.show();
    }
}
