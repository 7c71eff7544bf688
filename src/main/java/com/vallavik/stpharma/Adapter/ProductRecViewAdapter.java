/*
 * Shows products as cards with a thumbnail, name, SKU and a quantity field, and adds picked
 * products to an order. Typing a quantity reveals the add button. Tapping it writes the product id
 * and quantity into two comma-separated text views that OrderDealerAddActivity holds statically,
 * keeping the two lists in the same order. The filter is built lazily over the adapter's list. The
 * network callbacks are empty.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerAddActivity;
import com.vallavik.stpharma.CustomFilter.ProductCustomFilter;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ProductRecViewAdapter extends RecyclerView.Adapter<ProductRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    /**
     * This holds the same list object the constructor received; the adapter and the filter both
     * read it.
     */
    public ArrayList<ProductModel> mList;
    private Context mContext;
    /**
     * This is created on the first getFilter call and reused after that.
     */
    ProductCustomFilter customFilter;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName, productBarcode,productQuantity;
        Button addToCartButton;
        /**
         * The watcher is kept on the holder so that, when the holder is recycled, its old watcher
         * can be removed before a new one is attached.
         */
        TextWatcher quantityWatcher;
        public ViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.productImageView);
            productName = view.findViewById(R.id.productNameTV);
            productBarcode = view.findViewById(R.id.productBarcodeTV);
            productQuantity = view.findViewById(R.id.productQuantityTV);
            addToCartButton = view.findViewById(R.id.addToCartBtn);
            view.setTag(view);
        }
    }
    public ProductRecViewAdapter(Context ctx, ArrayList<ProductModel> modelArrayList) {
        mContext = ctx;
        mList = modelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_single_layout, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductModel currentItem = mList.get(position);
        holder.productName.setText(mList.get(position).inv_prod_name);
        holder.productBarcode.setText("SKU "+mList.get(position).inv_prod_barcode);

        final String mediaName = currentItem.inv_media_name;
        // A media name that is empty or is the literal text "null" counts as having no image.
        if (!mediaName.equals("")&&!mediaName.equals("null")){
            Glide.with(mContext).load(mediaName)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200,200)
                    .centerCrop()
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.productImage);
            // Tapping the thumbnail opens a dialog that loads the same image with the same 200x200
            // centre crop.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View dialogView = inflater.inflate(R.layout.message_image, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    ImageView mImageView = dialogView.findViewById(R.id.messageImageView);
                    Glide.with(mContext).load(mediaName)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200,200)
                            .centerCrop()
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
                    alertDialog.show();
                }
            });
        }
        else {
            // Loading null shows the placeholder. The click listener is cleared so that a recycled
            // row cannot open the previous product's image.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.loading).into(holder.productImage);
            holder.productImage.setOnClickListener(null);
        }

        // Without this removal, a rebound holder would keep the watchers from earlier bindings,
        // and each of them would still act on the same views.
        if (holder.quantityWatcher != null) {
            holder.productQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.quantityWatcher = new TextWatcher() {
            int previousLength = 0;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousLength = holder.productQuantity.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String qty = holder.productQuantity.getText().toString();
                // The button is shown only while the field holds at least one character. INVISIBLE
                // keeps the button's layout space.
                if (holder.productQuantity.getText().toString().length() >= 1){
                    holder.addToCartButton.setVisibility(View.VISIBLE);
                }
                else {
                    holder.addToCartButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.productQuantity.addTextChangedListener(holder.quantityWatcher);
        // Clearing the field after the watcher is attached makes every bound row start empty with
        // its button hidden. Any quantity typed before the row was rebound is dropped.
        holder.productQuantity.setText("");

        /** Add Products to Order **/
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.productQuantity.getText().toString().equals("")){
                    String prodId = mList.get(position).inv_prod_id;
                    String qty = holder.productQuantity.getText().toString();
                    // Each entry ends with a comma so that both views stay comma-terminated lists
                    // in step, for example ids "12,45," and quantities "3,1,".
                    prodId = prodId+",";
                    qty = qty+",";
                    // Adding a leading comma to both sides matches whole ids only. For id "2"
                    // against "12,", the check looks for ",2," inside ",12," and does not find it,
                    // so 2 is treated as new.
                    if (!("," + OrderDealerAddActivity.productIdsTV.getText().toString()).contains("," + prodId)){
                        OrderDealerAddActivity.productIdsTV.append(prodId);
                        OrderDealerAddActivity.quantityIdsTV.append(qty);
                        Utilss.hideKeyboard((Activity)mContext);
                        Utilss.showSuccessToast(mList.get(position).inv_prod_name+" Added");
                    }
                    else if (!OrderDealerAddActivity.quantityIdsTV.getText().toString().contains(qty)){
                        // Already in the order with another quantity: the new quantity takes the
                        // place of the old one, so the id is not listed twice.
                        List<String> ids = Arrays.asList(OrderDealerAddActivity.productIdsTV.getText().toString().split(","));
                        String[] quantities = OrderDealerAddActivity.quantityIdsTV.getText().toString().split(",");
                        // String.split drops the trailing empty entry, so an id's index in ids is
                        // also its index in quantities. For example, ids "12,45," with quantities
                        // "3,1," and a new quantity of 5 for product 45 gives index 1, which
                        // becomes "3,5,".
                        quantities[ids.indexOf(mList.get(position).inv_prod_id)] = holder.productQuantity.getText().toString();
                        // The join leaves out the final comma, so it is added back to keep the
                        // list comma-terminated.
                        OrderDealerAddActivity.quantityIdsTV.setText(TextUtils.join(",", quantities) + ",");
                        Utilss.hideKeyboard((Activity)mContext);
                        Utilss.showSuccessToast(mList.get(position).inv_prod_name+" Added");
                    }
                    else  {
                        // This branch is reached when the id is already listed and the typed
                        // quantity, with its trailing comma, already appears in the quantity text.
                        Utilss.showErrorToast("Product already added.!");
                    }
                }
                else {
                    Utilss.showErrorToast("Enter Quantity");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This adapter sends no requests, so both response callbacks do nothing.
     */
    @Override
    public void onSuccess(JSONObject object, String requestTag) {

    }

    @Override
    public void onFailure(String message, String requestTag) {

    }

    @Override
    public Filter getFilter() {
        if(customFilter==null) {
            // The filter keeps the list it was first built with, even if mList is later assigned a
            // different list.
            customFilter = new ProductCustomFilter(mList,this);
        }
        return customFilter;
    }
}
