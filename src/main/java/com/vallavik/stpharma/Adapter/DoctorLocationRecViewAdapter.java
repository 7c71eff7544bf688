/*
 * Binds each doctor location to a row showing its city and place, and gives the row three icons.
 * Edit and map start their screens with the model and FLAG_ACTIVITY_NEW_TASK; delete opens a
 * bottom-sheet confirmation. With a connection, deleteLocation sends a request tagged "3" with
 * this adapter as listener, and onSuccess completes the deletion once the server agrees. Without
 * one, the deletion is queued in the local database under the doctor id from preferences. Both
 * paths remove the location locally and return to DoctorActivity, finishing the current activity.
 * onCreateViewHolder also sets up the progress dialog, session values and database helper that the
 * delete path relies on.
 */
package com.vallavik.stpharma.Adapter;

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

import com.vallavik.stpharma.Activities.Doctor.DoctorActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorLocationEditActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorSingleLocationActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorLocationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a doctor's locations, each row with delete, edit and map actions, and also receives the
 * delete request's response. The Context must be an Activity, because the delete flow casts it to
 * one. The doctor is the one whose edit icon opened the list ("Edit_Doctor_id").
 */
public class DoctorLocationRecViewAdapter extends RecyclerView.Adapter<DoctorLocationRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {
    private Context mContext;
    public ArrayList<DoctorLocationModel> mList;
    Filter customFilter;
    /**
     * Recreated on every onCreateViewHolder call; the most recently created dialog is the one
     * deleteLocation shows and the callbacks dismiss.
     */
    private ProgressDialog progressDialog;
    String userToken, userId;
    /**
     * Set by deleteLocation before the request and read in onSuccess, so the local row removed is
     * the one the server deleted.
     */
    String selectedLocationId;
    DataBaseHelper dataBaseHelper;

    public DoctorLocationRecViewAdapter(Context context, ArrayList<DoctorLocationModel> locations) {
        this.mContext = context;
        this.mList = locations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_location_single_layout, parent, false);

        // Not cancelable, so it stays up until onSuccess or onFailure dismisses it.
        progressDialog = new ProgressDialog(mContext, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Both values are read again from preferences for each new holder, defaulting to "".
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        dataBaseHelper = new DataBaseHelper(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DoctorLocationModel location = mList.get(position);
        holder.cityNameView.setText(location.loc_city_name);
        holder.placeView.setText(location.loctext);

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmationDialog(location);
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorLocationEditActivity.class);
                intent.putExtra("OBJ", location);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorSingleLocationActivity.class);
                intent.putExtra("OBJ", location);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Narrows the rows by location name or city, ignoring case.
     */
    @Override
    public Filter getFilter() {
        // Built once; locations is the list as it was on the first call, and every later pass
        // searches it.
        if (customFilter == null) {
            final ArrayList<DoctorLocationModel> locations = mList;
            customFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null or empty query returns the captured list itself, restoring every row.
                    if (constraint != null && constraint.length() > 0) {
                        String text = constraint.toString().toUpperCase();
                        ArrayList<DoctorLocationModel> filtered = new ArrayList<>();
                        for (int i = 0; i < locations.size(); i++) {
                            // A row matches on either its place or its city. For example, "pun"
                            // keeps a row whose city is "Pune" even when its loctext lacks those
                            // letters.
                            if (locations.get(i).loctext.toUpperCase().contains(text)
                                    || locations.get(i).loc_city_name.toUpperCase().contains(text)) {
                                filtered.add(locations.get(i));
                            }
                        }
                        filterResults.count = filtered.size();
                        filterResults.values = filtered;
                    } else {
                        filterResults.count = locations.size();
                        filterResults.values = locations;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // When the query is empty, mList becomes the captured list object again.
                    mList = (ArrayList<DoctorLocationModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return customFilter;
    }

    @Override
    public void onFailure(String message, String requestTag) {
        // Runs for any request tag: the dialog closes and the server or network message is shown.
        progressDialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    @Override
    public void onSuccess(JSONObject data, String requestTag) {
        progressDialog.dismiss();
        // Only tag "3", the delete request, is acted on; any other tag just closes the dialog.
        if (requestTag.equals("3")) {
            try {
                // rescode "1" means the server deleted the location. Only then is the local copy
                // removed and the screen left.
                if (data.getString("rescode").equals("1")) {
                    dataBaseHelper.deleteLocationByLocId(selectedLocationId);
                    Utilss.showSuccessToast(data.getString("message"));
                    // back to the doctors, as the other location screens go
                    mContext.startActivity(new Intent(mContext, DoctorActivity.class));
                    ((Activity) mContext).finish();
                } else {
                    Utilss.showErrorDialog(mContext, data.getString("message"));
                }
            } catch (JSONException e) {
                // A reply missing "rescode" or "message" only prints the trace; the user stays on
                // this screen with no message.
                e.printStackTrace();
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameView, placeView;
        ImageView deleteIcon, editIcon, locationIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            cityNameView = itemView.findViewById(R.id.cityNameTV);
            placeView = itemView.findViewById(R.id.placeTV);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            editIcon = itemView.findViewById(R.id.editIcon);
            locationIcon = itemView.findViewById(R.id.locationIcon);

            itemView.setTag(itemView);
        }
    }

    /**
     * Asks before deleting, naming the location by its loctext, and picks online or offline
     * deletion when the user confirms.
     */
    private void showConfirmationDialog(final DoctorLocationModel location) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);
        TextView messageTV = sheetView.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete");
        TextView messageNameTV = sheetView.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.VISIBLE);
        messageNameTV.setText(location.loctext + " ?");
        Button settingButton = sheetView.findViewById(R.id.settingBtn);
        settingButton.setText("Delete");

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Connectivity is checked at the moment of confirming, not when the sheet opened.
                if (Utilss.IsInternetAvailable(mContext)) {
                    deleteLocation(location);
                } else {
                    // kept to be sent by the doctors list once the connection is back
                    if (dataBaseHelper.addDoctorDeletedLocation(PrefsManager.read("Edit_Doctor_id", ""), location.loc_id)) {
                        dataBaseHelper.deleteLocationByLocId(location.loc_id);
                        Utilss.showSuccessToast("Doctor Location Deleted");
                        mContext.startActivity(new Intent(mContext, DoctorActivity.class));
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        // okBtn only closes the sheet, so it is the way out without deleting.
        sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(sheetView);
        // Not cancelable, so the sheet closes only through its two buttons.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * Needs onCreateViewHolder to have run, which sets the progress dialog and the session.
     */
    void deleteLocation(DoctorLocationModel location) {
        progressDialog.setMessage("Deleting " + location.loctext);
        progressDialog.show();
        // Stored before sending so onSuccess can delete the same id locally.
        selectedLocationId = location.loc_id;

        Map<String, String> map = new HashMap<>();
        // The process value names the server operation; the user id and loc_id say whose location
        // to delete.
        map.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
        map.put("userid", userId);
        map.put("loc_id", location.loc_id);
        map.put("plattype", Constant.plattype);

        // The reply comes back to this adapter under tag "3". The cast means mContext must be an
        // Activity here as well.
        new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, map, userToken);
    }
}
