/*
 * Binds dealer order summaries into rows that show the distributor, an optional dealer name, the
 * order date and a colored status. Each row also has buttons to view, edit or delete the order.
 * The view and edit buttons start their activities with the row's model under the extra "OBJ".
 * Delete first asks for confirmation in a bottom sheet, then sends a DELETE_ORDER request tagged
 * "3" with this adapter as the listener, and a success code returns to the order list. The
 * progress dialog and credentials are set in onCreateViewHolder, which must have run before a
 * delete.
 */
package com.vallavik.stpharma.Adapter.Order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerDetailActivity;
import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerEditActivity;
import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.CustomFilter.OrderDealerCustomFilter;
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

public class OrderDealerRecViewAdapter extends RecyclerView.Adapter<OrderDealerRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    private Context mContext;
    /**
     * Created in onCreateViewHolder and shown by deleteOrder; it is null until the first row view
     * exists.
     */
    private ProgressDialog dialog;
    public ArrayList<OderDealerModel> mList;
    OrderDealerCustomFilter filter;

    /**
     * Written by the delete click handler. The confirmation dialog takes the id as a parameter
     * instead of reading this field.
     */
    String orderId     = "";
    String userToken;
    String userId;

    public OrderDealerRecViewAdapter(Context context, ArrayList<OderDealerModel> list){
        this.mContext = context;
        this.mList    = list;
    }

    /**
     * The name line is hidden, so the sheet shows only the generic question. The final parameter
     * is captured by the Delete listener. Because the sheet is not cancelable, the user must press
     * one of the two buttons.
     */
    private void showConfirmationDialog(final String orderId) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View bottomSheeetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);

        TextView messageTV = bottomSheeetView.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete?");

        TextView messageNameTV = bottomSheeetView.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.GONE);

        Button settingBtn = bottomSheeetView.findViewById(R.id.settingBtn);
        settingBtn.setText("Delete");
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                deleteOrder(orderId);
            }
        });

        View okBtn = bottomSheeetView.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(bottomSheeetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * The adapter passes itself as the listener with tag "3", which is the only tag onSuccess acts
     * on. The cast requires an Activity context.
     */
    void deleteOrder(String orderId){
        dialog.show();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("process", "DELETE_ORDER");
        requestMap.put("userid", userId);
        requestMap.put("order_id", orderId);
        requestMap.put("plattype", Constant.plattype);
        new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, requestMap, userToken);
    }

    /**
     * The filter is built once and keeps the mList reference from that moment.
     */
    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new OrderDealerCustomFilter(mList, this);
        }
        return filter;
    }

    /**
     * Caches the row's views for binding. dealerLayout is looked up under the id dealerLayput.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView distributorNameTV;
        TextView dateTimeTV;
        TextView orderStatusTV;
        TextView dealerNameTV;
        ImageView detailIcon, deleteIcon,editIcon;
        LinearLayout dealerLayout;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            distributorNameTV = itemView.findViewById(R.id.distributorNameTV);
            orderStatusTV = itemView.findViewById(R.id.orderStatusTV);
            dateTimeTV = itemView.findViewById(R.id.dateTimeTV);
            dealerNameTV = itemView.findViewById(R.id.dealerNameTV);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            detailIcon = itemView.findViewById(R.id.detailIcon);
            editIcon   = itemView.findViewById(R.id.editIcon);
            dealerLayout = itemView.findViewById(R.id.dealerLayput);
            itemView.setTag(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        OderDealerModel oderDealerModel = mList.get(i);
        viewHolder.distributorNameTV.setText(mList.get(i).distributor_name);
        // Only foreign_type "2" shows the dealer row. Any other value hides it, and the dealer
        // name text is still set either way.
        if(mList.get(i).foreign_type.equals("2")) {
            viewHolder.dealerLayout.setVisibility(View.VISIBLE);
            viewHolder.dealerNameTV.setText(mList.get(i).dealer_name);
        } else {
            viewHolder.dealerLayout.setVisibility(View.GONE);
        }
        viewHolder.dealerNameTV.setText(mList.get(i).dealer_name);
        viewHolder.dateTimeTV.setText(mList.get(i).order_sdt);

        // Status codes map as 4 → Pending, 5 → Deleted, 12 → InProgress, 13 → Delivered. Any other
        // code clears the status text.
        String orderStatus = mList.get(i).order_status;
        // Each known status also sets its own text color. The fallback branch changes only the
        // text.
        if (orderStatus.equals("4")){
            viewHolder.orderStatusTV.setText("Pending");
            viewHolder.orderStatusTV.setTextColor(Color.parseColor("#009688"));
        }else if (orderStatus.equals("5")){
            viewHolder.orderStatusTV.setText("Deleted");
            viewHolder.orderStatusTV.setTextColor(Color.parseColor("#D32F2F"));
        }else if (orderStatus.equals("12")){
            viewHolder.orderStatusTV.setText("InProgress");
            viewHolder.orderStatusTV.setTextColor(Color.parseColor("#2196F3"));
        }else if (orderStatus.equals("13")){
            viewHolder.orderStatusTV.setText("Delivered");
            viewHolder.orderStatusTV.setTextColor(Color.parseColor("#43A047"));
        }else {
            viewHolder.orderStatusTV.setText("");
        }

        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context. Passing the
        // model through putExtra requires it to be Serializable or Parcelable.
        viewHolder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDealerDetailActivity.class);
                intent.putExtra("OBJ",mList.get(i));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the order id and opens the confirmation; no request is sent until Delete
                // is pressed.
                orderId     = mList.get(i).order_id;
                showConfirmationDialog(orderId);
            }
        });

        // Opens the edit screen with the same "OBJ" extra and the same flag as the detail screen.
        viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(mContext, OrderDealerEditActivity.class);
                 intent.putExtra("OBJ",mList.get(i));
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v   = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_dealer_single_layout,viewGroup,false);

        // Recreated, along with freshly read credentials, for every view holder; the user id and
        // token default to "" when missing.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId    = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");

        return new ViewHolder(v);
    }

    @Override
    public void onFailure(String error, String reType) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, error);
    }

    @Override
    public void onSuccess(JSONObject response, String resType) {
        dialog.dismiss();
        if (resType.equals("3")) {

            try {
                String responseCode = response.getString("rescode");
                if (responseCode.equals("1")) {
                    String message = response.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    mContext.startActivity(intent);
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
}
