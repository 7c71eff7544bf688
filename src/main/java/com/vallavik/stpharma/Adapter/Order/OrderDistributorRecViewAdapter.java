/*
 * Lists orders with their distributor name, date text and a coloured status label, and hides the
 * dealer section for orders whose foreign_type is "1". The detail and edit icons open their own
 * activities and pass the tapped order model as the "OBJ" extra. The delete icon asks for
 * confirmation, and then deleteOrder sends DELETE_ORDER with request code "3". onSuccess acts only
 * on that code: on rescode "1" it toasts the message, starts OrderListActivity and finishes the
 * host Activity, and otherwise it shows the message in an error dialog. The progress dialog and
 * the user id and token are set in onCreateViewHolder, which must run before any delete request.
 */
package com.vallavik.stpharma.Adapter.Order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Activities.Order.OrderDistributor.OrderDistributorDetailActivity;
import com.vallavik.stpharma.Activities.Order.OrderDistributor.OrderDistributorEditActivity;
import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.CustomFilter.OrderDistributorCustomFilter;
import com.vallavik.stpharma.Model.OderDealerModel;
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

public class OrderDistributorRecViewAdapter extends RecyclerView.Adapter<OrderDistributorRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    OrderDistributorCustomFilter filter;
    private Context mContext;
    /**
     * Read by position in each bind and click handler, and handed to the filter as the same
     * object.
     */
    public ArrayList<OderDealerModel> mList;
    /**
     * Created in onCreateViewHolder and shown by deleteOrder; onSuccess and onFailure dismiss it.
     */
    private ProgressDialog dialog;


    /**
     * Set by the delete icon's handler before the confirmation opens; the id is also passed as an
     * argument, so deleteOrder does not read this field.
     */
    String selectedOrderId = "";
    String userId, userToken;


    public OrderDistributorRecViewAdapter(Context context, ArrayList<OderDealerModel> list) {
        this.mContext = context;
        this.mList = list;


    }

    /**
     * Unlike the product delete sheet, this one shows no name line, because messageNameTV is
     * hidden. The sheet is not cancelable, so only its delete and okBtn buttons close it; the
     * delete button closes it first and then sends the request for orderId.
     */
    private void showConfirmationDialog(final String orderId) {

        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);
        TextView messageTV = view.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete");
        TextView messageNameTV = view.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.GONE);
        Button deleteBtn = view.findViewById(R.id.settingBtn);
        deleteBtn.setText("Delete");

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                deleteOrder(orderId);
            }
        });
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });


        bottomSheet.setContentView(view);
        bottomSheet.setCancelable(false);
        bottomSheet.show();
    }


    /**
     * Posts DELETE_ORDER for the given id with the stored user id and token; this adapter is
     * passed as the listener, so the reply arrives in onSuccess or onFailure tagged "3".
     */
    void deleteOrder(String orderId) {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DELETE_ORDER");
        params.put("userid", userId);
        params.put("order_id", orderId);
        params.put("plattype", Constant.plattype);
        new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, params, userToken);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OrderDistributorCustomFilter(mList, this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OderDealerModel modal = mList.get(position);


        holder.distributorName.setText(mList.get(position).distributor_name);
        // When foreign_type is "1", the dealer section is hidden. Otherwise it is set back to
        // visible here.
        if (mList.get(position).foreign_type.equals("1")) {
            holder.dealerLayout.setVisibility(View.GONE);
        } else {
            holder.dealerLayout.setVisibility(View.VISIBLE);
        }
        holder.dateTime.setText(mList.get(position).order_sdt);
        String orderStatus = mList.get(position).order_status;
        // Status codes map to labels as follows: 4 Pending, 5 Deleted, 12 InProgress, 13
        // Delivered. Any other code clears the status text.
        if (orderStatus.equals("4")) {
            holder.orderStatus.setText("Pending");
            // Each known status also sets its own text colour from a hex string.
            holder.orderStatus.setTextColor(Color.parseColor("#009688"));
        } else if (orderStatus.equals("5")) {
            holder.orderStatus.setText("Deleted");
            holder.orderStatus.setTextColor(Color.parseColor("#D32F2F"));
        } else if (orderStatus.equals("12")) {
            holder.orderStatus.setText("InProgress");
            holder.orderStatus.setTextColor(Color.parseColor("#2196F3"));
        } else if (orderStatus.equals("13")) {
            holder.orderStatus.setText("Delivered");
            holder.orderStatus.setTextColor(Color.parseColor("#43A047"));
        } else {
            holder.orderStatus.setText("");
        }


        holder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handlers capture the bound position and read mList when tapped; the order
                // model goes to the next screen under the "OBJ" extra.
                Intent intent = new Intent(mContext, OrderDistributorDetailActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped order's id and hands it straight to the confirmation sheet.
                selectedOrderId = mList.get(position).order_id;
                showConfirmationDialog(selectedOrderId);

            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing happens in OrderDistributorEditActivity, which receives the same "OBJ"
                // extra as the detail screen.
                Intent intent = new Intent(mContext, OrderDistributorEditActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_distributor_single_layout, parent, false);
        // Runs for each new holder, replacing the progress dialog and reading the user id and
        // token from preferences again each time.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        return new ViewHolder(v);
    }

    @Override
    public void onFailure(String error, String requestCode) {
        dialog.dismiss();
        // Any failure closes the dialog and shows the error text, whatever the request code.
        Utilss.showErrorDialog(mContext, error);

    }

    @Override
    public void onSuccess(JSONObject response, String requestCode) {
        dialog.dismiss();
        // Only the delete request's code "3" is handled.
        if (requestCode.equals("3")) {
            try {
                String responseCode = response.getString("rescode");
                if (responseCode.equals("1")) {
                    String message = response.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    // The list is not updated in place; the app moves to OrderListActivity and
                    // finishes the current screen, which needs mContext to be an Activity.
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) (mContext)).finish();

                } else {
                    String message = response.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }

            } catch (JSONException e) {
                // A reply without rescode or message is only logged, and the dialog has already
                // been dismissed by then.
                e.printStackTrace();
            }

        }

    }


    /**
     * Looks each row view up once in the constructor so it can be reused across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView distributorName, orderStatus, dateTime, dealerName;
        ImageView detailIcon, deleteIcon, editIcon;
        LinearLayout dealerLayout;

        public ViewHolder(View v) {
            super(v);
            distributorName = v.findViewById(R.id.distributorNameTV);
            orderStatus = v.findViewById(R.id.orderStatusTV);
            dateTime = v.findViewById(R.id.dateTimeTV);
            dealerName = v.findViewById(R.id.dealerNameTV);
            deleteIcon = v.findViewById(R.id.deleteIcon);
            detailIcon = v.findViewById(R.id.detailIcon);
            editIcon = v.findViewById(R.id.editIcon);
            dealerLayout = v.findViewById(R.id.dealerLayput);


            v.setTag(v);
        }
    }

}
