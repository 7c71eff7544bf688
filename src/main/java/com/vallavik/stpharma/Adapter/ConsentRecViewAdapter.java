/*
 * Lists organisation invitations, each with the organisation's name and logo and accept and reject
 * buttons. A button stores the invite id in the adapter and opens a bottom sheet asking for
 * confirmation. Confirming checks connectivity and sends ACCEPT_INVITATION or REJECT_INVITATION
 * through NetworkManager, with this adapter as the listener. onSuccess dismisses the progress
 * dialog. On rescode "1" it shows a toast, saves any returned membership and restarts MainActivity
 * in a fresh task; on other codes it shows the server's message.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Model.InvitationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentRecViewAdapter extends RecyclerView.Adapter<ConsentRecViewAdapter.ViewHolder> implements ResponseListner {

    private Context mContext;
    public ArrayList<InvitationModel> mList;
    private ProgressDialog dialog;
    /**
     * Id of the invitation whose button was pressed last; it is set before the confirmation sheet
     * opens and read when the request is built.
     */
    String inviteId;


    public ConsentRecViewAdapter(Context mContext, ArrayList<InvitationModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Needs dialog from onCreateViewHolder; the request differs from rejectInvite only in its
     * process value and progress message.
     */
    private void acceptInvite() {


        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("Accepting Invitations");
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("process", "ACCEPT_INVITATION");
        params.put("userid", PrefsManager.read("UserId", ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("invite_id", inviteId);

        // Request code "1" is used for both accept and reject, so onSuccess handles a successful
        // rejection the same way as an acceptance, including the restart of MainActivity.
        new NetworkManager((Activity) mContext, ConsentRecViewAdapter.this, "1", Constant.HomeUrl, params, PrefsManager.read("UserToken", ""));


    }

    /**
     * Same flow as acceptInvite, sending REJECT_INVITATION for the stored inviteId.
     */
    private void rejectInvite() {


        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("Rejecting Invitation");
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("process", "REJECT_INVITATION");
        params.put("userid", PrefsManager.read("UserId", ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("invite_id", inviteId);

        new NetworkManager((Activity) mContext, ConsentRecViewAdapter.this, "1", Constant.HomeUrl, params, PrefsManager.read("UserToken", ""));


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        InvitationModel model = mList.get(position);

        holder.orgNameText.setText(mList.get(position).org_name);


        // final so the logo click listener below can read it after binding returns.
        final String orgLogoUrl = model.org_log;

        // With an empty logo URL the default icon is shown and the tap-to-view listener is removed.
        if (!orgLogoUrl.equals("")) {

            Glide.with(mContext)
                    .load(orgLogoUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.orgLogo);


            // Tapping the logo opens it in an AlertDialog built from the message_image layout;
            // Glide fills the image after the dialog is created.
            holder.orgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    View newView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);

                    AlertDialog.Builder alBuilder = new AlertDialog.Builder(mContext);
                    alBuilder.setView(newView);
                    AlertDialog alert = alBuilder.create();

                    ImageView imageView = newView.findViewById(R.id.messageImageView);

                    Glide.with(mContext)
                            .load(orgLogoUrl)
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
            // The fallback icon is loaded with none of the placeholder, size or cache options used
            // for real logos.
            Glide.with(mContext).load(R.drawable.default_icon).into(holder.orgLogo);
            holder.orgLogo.setOnClickListener(null);
        }

        // Both buttons only record the invite id and open a confirmation sheet; nothing is sent
        // until the user confirms.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inviteId = mList.get(position).invite_id;
                showAcceptDialog();

            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteId = mList.get(position).invite_id;
                showRejectDialog();
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organization_invite_single_layout, parent, false);

        // Re-created for each new view holder, replacing the field, so requests and callbacks use
        // the most recently created dialog.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView orgNameText;
        CircleImageView orgLogo;

        ImageView acceptButton, rejectButton;

        public ViewHolder(View view) {
            super(view);

            orgLogo = view.findViewById(R.id.contact_user_profileImage);
            orgNameText = view.findViewById(R.id.orgNameTV);
            rejectButton = view.findViewById(R.id.reject);
            acceptButton = view.findViewById(R.id.accept);
            view.setTag(view);
        }
    }

    @Override
    public void onFailure(String error, String requestCode) {

        // The progress dialog is closed after the error dialog is shown.
        Utilss.showErrorDialog(mContext, error);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject responce, String requestCode) {
        String status = null;
        Log.e("ConsentRes", responce.toString());

        // Dismissed before parsing, so a response missing its keys still clears the progress
        // dialog.
        dialog.dismiss();

        if (requestCode.equals("1")) {

            try {
                // A missing rescode or message throws JSONException, which is only printed, so
                // nothing is shown to the user.
                status = responce.getString("rescode");
                String msg;

                if (status.equals("1")) {
                    msg = responce.getString("message");

                    Utilss.showSuccessToast(msg);
                    // An accepted invitation answers with the new membership: home opens in that
                    // organisation.
                    JSONObject member = responce.optJSONObject("data");
                    // If "data" has org_member_id but lacks org_id or org_name, getString throws;
                    // the exception is only printed, and MainActivity is not started even though
                    // the toast was already shown.
                    if (member != null && member.has("org_member_id")) {
                        PrefsManager.write("orgid", member.getString("org_id"));
                        PrefsManager.write("orgname", member.getString("org_name"));
                        PrefsManager.write("org_member_id", member.getString("org_member_id"));
                    }

                    Intent intent = new Intent(mContext, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the existing task, so MainActivity
                    // starts as its only activity; mContext must be an Activity for the finish()
                    // call that follows.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();

                } else {
                    msg = responce.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }


            } catch (
                    JSONException e)

            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reuses the sync bottom sheet layout: the start image and the sync message are hidden, the
     * end image is shown, settingBtn confirms and okBtn only closes the sheet.
     */
    private void showAcceptDialog() {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_sync_bottom_sheet, null, false);


        ImageView img = sheetView.findViewById(R.id.imageViewStart);
        img.setVisibility(View.GONE);


        ImageView img1 = sheetView.findViewById(R.id.imageViewEnd);
        img1.setVisibility(View.VISIBLE);

        TextView dialogMsgTV = sheetView.findViewById(R.id.messageTV);
        dialogMsgTV.setVisibility(View.GONE);
        // The text is set, but the view stays hidden, so the user does not see it on this sheet.
        dialogMsgTV.setText("Please wait and let the app sync data.\nIt would take about a minute");

        TextView dialogMsgHeadTV = sheetView.findViewById(R.id.messageHeadTV);
        dialogMsgHeadTV.setText("Are you sure to accept invitation?");

        Button settingBtn = sheetView.findViewById(R.id.settingBtn);
        settingBtn.setText("Accept Invitation");
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the connectivity check, so without internet only the
                // no-internet dialog remains and the user must tap accept again.
                bottomSheet.dismiss();

                if (Utilss.IsInternetAvailable(mContext)) {
                    acceptInvite();
                } else {
                    Utilss.showNoInternetDialog(mContext);
                }

            }
        });

        ImageView okButton = sheetView.findViewById(R.id.okBtn);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(sheetView);
        // Not cancelable: outside taps and the back key leave it open, so only the two buttons
        // close it.
        bottomSheet.setCancelable(false);
        bottomSheet.show();

    }

    /**
     * Uses the decline layout, where the question goes into messageTV, unlike the accept sheet,
     * which puts it into messageHeadTV.
     */
    private void showRejectDialog() {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_decline_bottom_sheet, null, false);


        TextView dialogMsgHeadTV = sheetView.findViewById(R.id.messageTV);
        dialogMsgHeadTV.setText("Are you sure to decline?");

        Button settingBtn = sheetView.findViewById(R.id.settingBtn);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setText("Decline");
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the accept sheet, closing comes first, so a missing connection leaves only
                // the no-internet dialog.
                bottomSheet.dismiss();

                if (Utilss.IsInternetAvailable(mContext)) {
                    rejectInvite();
                } else {
                    Utilss.showNoInternetDialog(mContext);
                }


            }
        });

        // Looked up as a plain View because only its click listener is set; its visibility is left
        // as the layout defines it.
        View okButton = sheetView.findViewById(R.id.okBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(sheetView);
        bottomSheet.setCancelable(false);
        bottomSheet.show();

    }

}
