/*
 * Binds a list of order lines (product name, SKU, quantity, image) into rows and lets the user
 * change a line's quantity or delete it on the server. Row click handlers copy the chosen line's
 * id, name and entered quantity into adapter fields, and then updateProduct or deleteProduct reads
 * those fields to build a request tagged "1". The adapter passes itself to NetworkManager as the
 * listener, so its onSuccess and onFailure close the shared progress dialog and report the
 * outcome. On a success code they open OrderListActivity and finish the current activity. The
 * progress dialog, user id and token are only set in onCreateViewHolder, so a request needs at
 * least one row view to have been created first.
 */
package com.vallavik.stpharma.Adapter.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.vallavik.stpharma.CustomFilter.OrderDealerDetailCustomFilter;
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

public class OrderDealerDetailRecViewAdapter extends RecyclerView.Adapter<OrderDealerDetailRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    private Context mContext;
    /**
     * Created in onCreateViewHolder and shown by both request methods; it stays null until the
     * first row view is created.
     */
    private ProgressDialog dialog;
    /**
     * Backing list for every bind and click; getFilter hands this same reference to the filter
     * when the filter is first built.
     */
    public ArrayList<OderDealerDetailModel> mList;
    OrderDealerDetailCustomFilter filter;

    /**
     * Selection state shared by the click handlers and the request methods. Each handler writes
     * these before it calls updateProduct, showConfirmationDeleteDialog or deleteProduct, which
     * read the fields instead of taking parameters.
     */
    String orderDetailsId = "";
    String orderQty      = "";
    String productName   = "";
    /**
     * Both are read from PrefsManager with "" as the default each time a view holder is created,
     * and are sent with every request.
     */
    String userId;
    String userToken;

    public OrderDealerDetailRecViewAdapter(Context context, ArrayList<OderDealerDetailModel> list){
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Asks for confirmation before deleting the line in orderDetailsId, naming productName in the
     * message. Delete closes the sheet and then calls deleteProduct. The other button only closes
     * it. Because the sheet is not cancelable, back presses and outside touches do not close it,
     * so the user must press one of the two buttons.
     */
    private void showConfirmationDeleteDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View bottomSheeetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);

        TextView messageTV = bottomSheeetView.findViewById(R.id.messageTV);
        messageTV.setText("Are you sure you want to delete ");

        TextView messageNameTV = bottomSheeetView.findViewById(R.id.messageNameTV);
        messageNameTV.setVisibility(View.VISIBLE);
        messageNameTV.setText(productName + " ?");

        Button settingBtn = bottomSheeetView.findViewById(R.id.settingBtn);
        settingBtn.setText("Delete");
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                deleteProduct();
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
     * orderQty is sent exactly as typed in the edit dialog; nothing here parses or checks it.
     */
    void updateProduct(){
        dialog.show();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("process", "UPDATE_PRODUCT");
        requestMap.put("order_qty", orderQty);
        requestMap.put("order_details_id", orderDetailsId);
        requestMap.put("userid", userId);
        requestMap.put("plattype", Constant.plattype);
        // The adapter passes itself as the listener and "1" as the type tag that onSuccess checks.
        // The cast means the adapter must be built with an Activity context.
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, requestMap, userToken);
    }

    /**
     * Uses the same "1" tag as updateProduct, so onSuccess handles a delete reply and an update
     * reply the same way.
     */
    void deleteProduct(){
        dialog.show();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("process", "DELETE_PRODUCT");
        requestMap.put("userid", userId);
        requestMap.put("plattype", Constant.plattype);
        requestMap.put("order_details_id", orderDetailsId);
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, requestMap, userToken);
    }

    /**
     * The filter is built once and then reused. It keeps the list reference that mList held at
     * that moment, so it would not follow a later reassignment of mList.
     */
    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new OrderDealerDetailCustomFilter(mList, this);
        }
        return filter;
    }

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups. setTag stores
     * the item view as its own tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView productNameTV;
        TextView productBarcodeTV;
        TextView productQuantityTV;
        ImageView productImageView, deleteIcon,editIcon;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productNameTV = itemView.findViewById(R.id.productNameTV);
            productBarcodeTV =  itemView.findViewById(R.id.productBarcodeTV);
            productImageView = itemView.findViewById(R.id.productImageView);
            productQuantityTV = itemView.findViewById(R.id.productQuantityTV);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            editIcon = itemView.findViewById(R.id.editIcon);
            itemView.setTag(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The click listeners capture position i and call mList.get(i) when clicked, not at bind time,
     * so they act on whichever item sits at that index at the moment of the click.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        OderDealerDetailModel orderDealerDetailModel = mList.get(i);
        viewHolder.productNameTV.setText(mList.get(i).inv_product_name);
        // Renders as, for example, "SKU 4021" and "Quantity : 3".
        viewHolder.productBarcodeTV.setText("SKU "+mList.get(i).inv_product_sku);
        viewHolder.productQuantityTV.setText("Quantity : "+mList.get(i).order_qty);

        // Each tap builds a new dialog prefilled from the current item. The quantity field is
        // focused so the user can type straight away.
        viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.update_product_detail_dialog,null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();

                ImageView productImageView = dialogView.findViewById(R.id.productImageView);
                TextView  productNameTV = dialogView.findViewById(R.id.productNameTV);
                productNameTV.setText(mList.get(i).inv_product_name);

                TextView productBarcodeTV = dialogView.findViewById(R.id.productBarcodeTV);
                productBarcodeTV.setText("SKU "+mList.get(i).inv_product_sku);

                final EditText productQuantityTV = dialogView.findViewById(R.id.productQuantityTV);
                productQuantityTV.setText(mList.get(i).order_qty);
                productQuantityTV.requestFocus();

                Button addToCartBtn = dialogView.findViewById(R.id.addToCartBtn);
                // The fields must be set before updateProduct runs, because it reads them. The
                // edit dialog closes while the progress dialog covers the request.
                addToCartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderDetailsId = mList.get(i).order_details_id;
                        productName  = mList.get(i).inv_product_name;
                        orderQty     = productQuantityTV.getText().toString();
                        updateProduct();
                        alertDialog.dismiss();
                    }
                });

                ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                final String inv_media_img_path = mList.get(i).inv_media_img_path;
                // An empty string and the literal text "null" both mean no image. In that case the
                // dialog's image view keeps whatever the layout inflates.
                if (inv_media_img_path.equals("") || inv_media_img_path.equals("null")) {

                } else {
                    // Loads a 200x200 center-cropped image, with the loading drawable as both
                    // placeholder and error image. DiskCacheStrategy.ALL caches both the source
                    // and the resized result.
                    Glide.with(mContext)
                            .load(inv_media_img_path)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(productImageView);
                }

                alertDialog.show();
            }
        });

        // Only records the selection and asks for confirmation; no request is sent unless Delete
        // is pressed.
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetailsId = mList.get(i).order_details_id;
                productName    = mList.get(i).inv_product_name;
                showConfirmationDeleteDialog();

            }
        });

        final String inv_media_img_path = mList.get(i).inv_media_img_path;
        // A null model shows the placeholder and replaces any earlier load on this recycled view.
        // Clearing the click listener stops a reused row from opening an image that belonged to an
        // earlier item.
        if (inv_media_img_path.equals("") || inv_media_img_path.equals("null")) {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.loading).into(viewHolder.productImageView);
            viewHolder.productImageView.setOnClickListener(null);
        } else {
            Glide.with(mContext)
                    .load(inv_media_img_path)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.productImageView);

            // Tapping the thumbnail opens a dialog with the same image, loaded with the same
            // 200x200 settings.
            viewHolder.productImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.message_image,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();

                    ImageView messageImageView = dialogView.findViewById(R.id.messageImageView);
                    Glide.with(mContext)
                            .load(inv_media_img_path)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(messageImageView);
                    dialog.show();
                }
            });

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // without being added to it here.
        View v   = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_single_layout,viewGroup,false);

        // Runs for every new view holder, so the dialog and the credentials are replaced each time
        // with freshly read values.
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
        if (resType.equals("1")) {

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
