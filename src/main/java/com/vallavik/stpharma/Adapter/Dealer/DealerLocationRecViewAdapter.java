/*
 * Shows dealer location records as rows with the city name and place text, plus edit, map and
 * delete icons on each row. The edit and map icons open other screens and pass the row's model to
 * them under the "OBJ" extra. Delete first asks for confirmation in a bottom sheet. When the
 * device is online, the adapter sends a delete request through NetworkManager and receives the
 * reply itself as the ResponseListner. When offline, it stores the id in the local database
 * instead. Both paths reopen the dealer list and finish the host, so mContext must be an Activity.
 */
package com.vallavik.stpharma.Adapter.Dealer;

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

import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
import com.vallavik.stpharma.Activities.Dealer.DealerLocationActivity;
import com.vallavik.stpharma.Activities.Dealer.DealerLocationEditActivity;
import com.vallavik.stpharma.CustomFilter.DealerLocationCustomFilter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DealerLocationModel;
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

public class DealerLocationRecViewAdapter extends RecyclerView.Adapter<DealerLocationRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {
    private Context mContext;
    /**
     * This is the caller's own list instance, and the filter built in getFilter is given the same
     * reference.
     */
    public ArrayList<DealerLocationModel> mList;
    DealerLocationCustomFilter customFilter;
    private ProgressDialog progressDialog;
    String userToken, userId;
    /**
     * Filled on each delete tap and passed straight to the confirmation sheet.
     */
    String selectedLocationId;
    String selectedCityName = "";
    DataBaseHelper dataBaseHelper;


    public DealerLocationRecViewAdapter(Context context, ArrayList<DealerLocationModel> locations){
        this.mContext = context;
        this.mList = locations;
    }

    @Override
    public com.vallavik.stpharma.Adapter.Dealer.DealerLocationRecViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dealer_location_single_layout, parent, false);

        // Rebuilt every time a holder is created, so deleteLocation shows, and the callbacks
        // dismiss, whichever dialog was built last. It is not cancelable, so it stays up until a
        // reply arrives.
        progressDialog = new ProgressDialog(mContext, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Read with an empty-string default and sent with every delete request. deleteLocation
        // therefore depends on at least one holder having been created first.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        dataBaseHelper = new DataBaseHelper(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DealerLocationRecViewAdapter.ViewHolder holder, final int position) {
        final DealerLocationModel location = mList.get(position);
        holder.cityNameView.setText(mList.get(position).loc_city_name);
        holder.placeView.setText(mList.get(position).loctext);

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the row at the position captured when the row was bound.
                selectedLocationId = mList.get(position).loc_id;
                selectedCityName = mList.get(position).loc_city_name;
                showConfirmationDialog(selectedLocationId, selectedCityName);
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DealerLocationEditActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                // NEW_TASK lets startActivity work even when the context passed in is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DealerLocationActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first call and reused afterwards, holding the mList reference
        // from that call.
        if(customFilter == null){
            customFilter = new DealerLocationCustomFilter(mList, this);
        }
        return customFilter;
    }

    @Override
    public void onFailure(String message, String requestTag) {
        // Dismisses the spinner first, so the error dialog is not hidden behind it.
        progressDialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    @Override
    public void onSuccess(JSONObject data, String requestTag) {
        progressDialog.dismiss();
        // Only tag "3" is acted on, which is the tag deleteLocation sends. Any other tag just
        // dismisses the spinner.
        if(requestTag.equals("3")){
            try {
                // A rescode of "1" means success, and any other value shows the server's message.
                // A missing key throws JSONException, which is only logged, and the screen is left
                // as it is.
                if(data.getString("rescode").equals("1")){
                    String message = data.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    // Rather than removing the row from mList, the list screen is relaunched and
                    // this activity is finished.
                    Intent intent = new Intent(mContext, DealerListActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();

                }else{
                    String message = data.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up each row's views once, so binding a recycled row only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView cityNameView, placeView;
        ImageView deleteIcon, editIcon, locationIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            cityNameView = (TextView) itemView.findViewById(R.id.cityNameTV);
            placeView = (TextView) itemView.findViewById(R.id.placeTV);
            deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon);
            editIcon = (ImageView) itemView.findViewById(R.id.editIcon);
            locationIcon = (ImageView) itemView.findViewById(R.id.locationIcon);

            itemView.setTag(itemView);
        }
    }


    /**
     * Builds a confirmation sheet for one location, for example city "Delhi" shows "Delhi ?". Only
     * its Delete or cancel button closes it.
     */
    private void showConfirmationDialog(String locationId, String cityName) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext,
                R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);
        final TextView messageTV = (TextView) sheetView.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete");
        TextView messageNameTV = (TextView) sheetView.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.VISIBLE);
        messageNameTV.setText(cityName+" ?");
        final Button settingButton = (Button) sheetView.findViewById(R.id.settingBtn);
        settingButton.setText("Delete");

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before branching, so it is gone on both the online and
                // offline paths.
                mBottomSheetDialog.dismiss();

                // Online, the location is deleted on the server. Offline, its id is recorded in
                // the local database instead.
                if (Utilss.IsInternetAvailable(mContext)){
                    deleteLocation(locationId, cityName);

                }else{
                    boolean isAdded= false;
                    isAdded = dataBaseHelper.addDeletedDealerLocation(locationId);
                    // If the local insert returns false, nothing is shown and the user stays on
                    // the current screen.
                    if(isAdded){
                        Utilss.showSuccessToast("Dealer Location Deleted");
                        Intent intent = new Intent(mContext, DealerListActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    }
                }
            }
        });

        // The okBtn view acts as cancel here and only closes the sheet.
        final View cancelButton = sheetView.findViewById(R.id.okBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });


        mBottomSheetDialog.setContentView(sheetView);
        // With this off, the back key and taps outside the sheet do not close it.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();
    }

    /**
     * Shows "Deleting <city>" and builds the form fields. It then hands them to NetworkManager
     * with tag "3" and the user token, and the reply comes back to onSuccess or onFailure here.
     */
    void deleteLocation(String locationId, String cityName) {
        progressDialog.setMessage("Deleting "+ cityName);
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        // The process value selects which operation the server runs at HomeUrl.
        map.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
        map.put("userid", userId);
        map.put("loc_id", locationId);
        map.put("plattype", Constant.plattype);

        // The instance is not stored, and this adapter is passed as the listener for the reply.
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, map, userToken);
    }

}
