/*
 * Lists a doctor's qualifications and deletes one when its row is tapped. This happens only while
 * the "Doctor_previous" or "Edit_Doctor_Enabled" preference reads "True". When online, it sends a
 * delete request and removes the entry from the list and the local database once the server
 * answers rescode "1". When offline, it deletes the database row, records the deletion and removes
 * the entry at once. The click handlers and the response callback share the selected position and
 * id, so one deletion is tracked at a time.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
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

public class QualificationSelectionAdapter extends BaseAdapter implements ResponseListner {

    Context context;
    ArrayList<DoctorQualificationModel> qualifications;
    /**
     * These are set on each tap and read by onSuccess. A second tap before the reply arrives
     * replaces them.
     */
    int selectedPosition;
    String selectedQualificationId,doctorId;
    DataBaseHelper dbHelper;
    /**
     * These are filled from preferences in getView, so deleteQualification depends on getView
     * having run first.
     */
    String userId,userToken,orgId;
    private ProgressDialog dialog;

    public QualificationSelectionAdapter(Context context,ArrayList<DoctorQualificationModel> qualifications, String doctorId) {
        this.context = context;
        this.qualifications = qualifications;
        this.doctorId= doctorId;
    }

    void deleteQualification(String qualId) {
        // The dialog is created in getView, so at least one row must have been shown before this
        // call.
        dialog.show();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DOC_PROC_DELETE_QUALIFICATION");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("doctor_id", doctorId);
        postParam.put("qualification_id", qualId);
        // The request tag "3" is the value that onSuccess checks before it acts on the reply.
        new NetworkManager((Activity) context, this, "3", Constant.HomeUrl, postParam, userToken);
    }

    @Override
    public int getCount() {
        return qualifications.size();
    }

    @Override
    public Object getItem(int position) {
        return qualifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The progress dialog is created once; the database helper and stored credentials are
        // rebuilt on every getView call.
        if (dialog == null) dialog = new ProgressDialog(context,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dbHelper = new DataBaseHelper(context);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not used.
        View rowView = inflater.inflate(R.layout.customlayout, null);
        TextView productName = (TextView) rowView.findViewById(R.id.text);
        productName.setText(qualifications.get(position).qualification_title);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedQualificationId = qualifications.get(position).qualification_id;
                selectedPosition = position;
                // When neither preference reads "True", tapping the row does nothing.
                if (PrefsManager.read("Doctor_previous","").equals("True") || PrefsManager.read("Edit_Doctor_Enabled","").equals("True")) {
                    if (Utilss.IsInternetAvailable(context)){
                        deleteQualification(selectedQualificationId);
                    }
                    else {
                        // Offline, the database row is removed and the deletion is recorded. The
                        // row is also removed from the in-memory list.
                        dbHelper.deleteDoctorQualification(doctorId,selectedQualificationId);
                        dbHelper.addDeletedQualifications(doctorId,selectedQualificationId);
                        qualifications.remove(selectedPosition);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Taps on the title go to this listener instead of the row's. It removes the entry from
        // the in-memory list only, leaving the database and server untouched.
        productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedQualificationId = qualifications.get(position).qualification_id;
                selectedPosition = position;
                qualifications.remove(selectedPosition);
                notifyDataSetChanged();
            }
        });
        return rowView;
    }

    @Override
    public void onSuccess(JSONObject object, String requestTag) {
        // The dialog is dismissed first, whatever the request tag.
        dialog.dismiss();
        Log.e("Location Delete",object.toString());
        try {
            if (requestTag.equals("3")) {
                if (object.getString("rescode").equals("1")) {
                    dialog.dismiss();
                    String message = object.getString("message");
                    Toasty.success(context, message + " ", Toast.LENGTH_SHORT).show();
                    // The entry is removed at the position stored when it was tapped, and the
                    // matching database row is deleted too.
                    qualifications.remove(selectedPosition);
                    dbHelper.deleteDoctorQualification(doctorId,selectedQualificationId);
                    notifyDataSetChanged();
                }
                else {
                    dialog.dismiss();
                    String message = object.getString("message");
                    // For any rescode other than "1", the server's message is shown and the list
                    // is left unchanged.
                    Utilss.showErrorDialog(context, message);
                }
            }
        } catch (JSONException e) {
            // When the response cannot be parsed, only the dialog is closed, and the list and
            // database stay as they were.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, String requestTag) {
        Log.e("Location Delete",message);
        dialog.dismiss();
        // When the request fails, the list and database stay unchanged and only the error dialog
        // is shown.
        Utilss.showErrorDialog(context, message);
    }
}
