/*
 * Shows the lines of one order as product rows (name, SKU, quantity, image) and lets the user
 * change a line's quantity or delete it. The edit dialog and the delete confirmation copy the
 * tapped row's order_details_id and product name into adapter fields, and updateProduct or
 * deleteProduct then read those fields to build the request. Both requests use request code "1",
 * so onSuccess handles them the same way: on rescode "1" it toasts the server message, starts
 * OrderListActivity and finishes the host Activity, and otherwise it shows the message in an error
 * dialog. The progress dialog and the user id and token are set only in onCreateViewHolder, so a
 * request can run only after a holder exists.
 */
package com.vallavik.stpharma.Adapter.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.CustomFilter.OrderDistributorDetailCustomFilter;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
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

public class OrderDistributorDetailRecViewAdapter extends RecyclerView.Adapter<OrderDistributorDetailRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {
    /**
     * Built on the first getFilter call and reused afterwards, so it keeps the list and adapter it
     * was given then.
     */
    OrderDistributorDetailCustomFilter filter;
    private Context mContext;
    /**
     * Read by position in every bind and click handler; the same list object is handed to the
     * filter.
     */
    public ArrayList<OderDealerDetailModel> mList;
    /**
     * Created in onCreateViewHolder, shown when a request starts and dismissed in onSuccess or
     * onFailure; it is not cancelable, so it stays up until one of those callbacks runs.
     */
    private ProgressDialog dialog;


    /**
     * Selection state shared between the row click handlers and the request methods: a handler
     * writes the tapped row's values here just before the confirmation or request reads them, so
     * only the last tapped row is ever sent.
     */
    String selectedOrderDetailsId = "";
    String orderQty = "";
    String selectedProductName = "";
    /**
     * Read from preferences in onCreateViewHolder and null until the first holder is created.
     */
    String userId, userToken;


    public OrderDistributorDetailRecViewAdapter(Context context, ArrayList<OderDealerDetailModel> list) {
        this.mContext = context;
        this.mList = list;

    }

    /**
     * Asks before deleting the row whose name is in selectedProductName, so that field must
     * already be set. The layout's settingBtn is relabelled as the delete action and okBtn only
     * closes the sheet; because the sheet is not cancelable, these two buttons are the only way
     * out. The sheet is dismissed before deleteProduct runs, so the progress dialog takes its
     * place.
     */
    private void showConfirmationDeleteDialog() {

        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);
        TextView messageTV = view.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete ");
        TextView messageNameTV = view.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.VISIBLE);
        messageNameTV.setText(selectedProductName + " ?");
        Button deleteBtn = view.findViewById(R.id.settingBtn);
        deleteBtn.setText("Delete");

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                deleteProduct();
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
     * Sends the quantity for selectedOrderDetailsId exactly as it was typed in the edit dialog;
     * for example, an emptied field sends an empty order_qty.
     */
    void updateProduct() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "UPDATE_PRODUCT");
        params.put("order_qty", orderQty);
        params.put("order_details_id", selectedOrderDetailsId);
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        // This adapter is passed as the listener, so the reply comes back through onSuccess or
        // onFailure tagged with "1".
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, params, userToken);
    }


    void deleteProduct() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DELETE_PRODUCT");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("order_details_id", selectedOrderDetailsId);
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OrderDistributorDetailCustomFilter(mList, this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OderDealerDetailModel modal = mList.get(position);


        // Every value is read from mList at the bound position; the click handlers below capture
        // that position and read mList again when tapped.
        holder.productName.setText(mList.get(position).inv_product_name);
        holder.productBarcode.setText("SKU " + mList.get(position).inv_product_sku);

        holder.productQuantity.setText("Quantity : " + mList.get(position).order_qty);

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog is built fresh on every tap and is prefilled with the row's
                // name, SKU and current quantity.
                final View alertView = LayoutInflater.from(mContext).inflate(R.layout.update_product_detail_dialog, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                mBuilder.setView(alertView);
                final AlertDialog alertDialog = mBuilder.create();
                ImageView productImage = alertView.findViewById(R.id.productImageView);
                final TextView productNameTV = alertView.findViewById(R.id.productNameTV);
                final TextView productBarcodeTV = alertView.findViewById(R.id.productBarcodeTV);
                final EditText productQuantityTV = alertView.findViewById(R.id.productQuantityTV);
                Button addToCartBtn = alertView.findViewById(R.id.addToCartBtn);
                ImageView closeBtn = alertView.findViewById(R.id.closeBtn);

                productNameTV.setText(mList.get(position).inv_product_name);
                productBarcodeTV.setText("SKU " + mList.get(position).inv_product_sku);
                productQuantityTV.setText(mList.get(position).order_qty);

                productQuantityTV.requestFocus();

                addToCartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the row's id and name into the shared fields at tap time, then
                        // takes the quantity text as typed, before updateProduct reads all three.
                        selectedOrderDetailsId = mList.get(position).order_details_id;
                        selectedProductName = mList.get(position).inv_product_name;
                        orderQty = productQuantityTV.getText().toString();

                        updateProduct();
                        alertDialog.dismiss();
                    }
                });

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });


                String url = (mList.get(position).inv_media_img_path);

                // An empty path or the literal text "null" skips loading, so the dialog image
                // stays as the layout defines it.
                if (!url.equals("") && !url.equals("null")) {
                    Glide.
                            with(mContext)
                            .load(url)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(productImage);
                }


                alertDialog.show();

            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the row's id and name for showConfirmationDeleteDialog and deleteProduct;
                // nothing is sent until the user confirms.
                selectedOrderDetailsId = mList.get(position).order_details_id;
                selectedProductName = mList.get(position).inv_product_name;

                showConfirmationDeleteDialog();

            }
        });

        final String inv_media_img_path = mList.get(position).inv_media_img_path;


        // Same empty or "null" check as in the edit dialog; a path that passes it loads a 200 by
        // 200 center-cropped thumbnail, with both the source and the resized image cached on disk.
        if (!inv_media_img_path.equals("") && !inv_media_img_path.equals("null")) {

            Glide.with(mContext)
                    .load(inv_media_img_path)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.productImage);
            // Tapping the thumbnail opens a dialog that loads the same path again into
            // messageImageView.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final View alertView = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                    mBuilder.setView(alertView);
                    final AlertDialog alertDialog = mBuilder.create();


                    ImageView messageImageView = alertView.findViewById(R.id.messageImageView);


                    Glide.
                            with(mContext)
                            .load(inv_media_img_path)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(messageImageView);

                    alertDialog.show();
                }
            });
        } else {
            // Holders are recycled, so this branch cancels any load still pending from the row the
            // holder showed before, puts the placeholder back and removes the old tap listener;
            // without it a row with no image could show another row's picture or open its dialog.
            Glide.with(mContext).clear(holder.productImage);
            holder.productImage.setImageResource(R.drawable.loading);
            holder.productImage.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs for every new holder, so the progress dialog and the user id and token are replaced
        // each time, and the requests use whichever ones were created last.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_single_layout, parent, false);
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
        Utilss.showErrorDialog(mContext, error);

    }

    @Override
    public void onSuccess(JSONObject response, String requestCode) {
        dialog.dismiss();
        // Only request code "1" is handled; a reply with any other code just closes the dialog.
        if (requestCode.equals("1")) {
            try {
                String responseCode = response.getString("rescode");
                // rescode "1" means success; any other value shows the server's message instead.
                if (responseCode.equals("1")) {
                    String message = response.getString("message");
                    Toasty.success(mContext, message, Toast.LENGTH_SHORT).show();
                    // mList is not changed here; the app moves to OrderListActivity and closes the
                    // current screen, which needs mContext to be an Activity.
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) (mContext)).finish();

                } else {
                    String message = response.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }

            } catch (JSONException e) {
                // A reply that lacks rescode or message is only logged, and the dialog has already
                // closed by then.
                e.printStackTrace();
            }

        }

    }


    /**
     * Looks each row view up once in the constructor so binds can fill them without searching
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView productName, productBarcode, productQuantity;
        ImageView productImage, deleteIcon, editIcon;

        public ViewHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.productNameTV);
            productBarcode = v.findViewById(R.id.productBarcodeTV);
            productImage = v.findViewById(R.id.productImageView);
            productQuantity = v.findViewById(R.id.productQuantityTV);
            deleteIcon = v.findViewById(R.id.deleteIcon);
            editIcon = v.findViewById(R.id.editIcon);
            v.setTag(v);
        }
    }

}
