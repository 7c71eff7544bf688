/*
 * Binds each product in a list to a row showing its name, SKU, image and a quantity field. An
 * add-button tap turns that row into entries in two comma-joined strings held by static text views
 * on OrderDistributorAddActivity. The id string and the quantity string grow in step, one
 * trailing-comma entry each, so the nth id pairs with the nth quantity. hasEntry reads both
 * strings back to choose between adding a new entry, replacing a quantity and rejecting the tap.
 * Filtering goes through ProductDistributorCustomFilter, which receives the same list and this
 * adapter.
 */
package com.vallavik.stpharma.Adapter.Order;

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
import com.vallavik.stpharma.Activities.Order.OrderDistributor.OrderDistributorAddActivity;
import com.vallavik.stpharma.CustomFilter.ProductDistributorCustomFilter;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ProductDistribtorRecViewAdapter extends RecyclerView.Adapter<ProductDistribtorRecViewAdapter.ViewHolder> implements Filterable , ResponseListner {
    /**
     * Rows shown, read by position on every bind and every tap; getItemCount returns its size, and
     * the filter is built over this same list reference.
     */
    public ArrayList<ProductModel> mList;
    private Context mContext;
    /**
     * Created on the first getFilter call and reused on every later call.
     */
    ProductDistributorCustomFilter filter;

    public ProductDistribtorRecViewAdapter(Context mContext, ArrayList<ProductModel> mlist) {
        this.mContext = mContext;
        this.mList = mlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_single_layout , viewGroup , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductModel productModel = mList.get(position);

        holder.productName.setText(mList.get(position).inv_prod_name);
        holder.productBarcode.setText("SKU "+mList.get(position).inv_prod_barcode);

        // Both the empty string and the literal text "null" count as having no image.
        final String mediaUrl = productModel.inv_media_name;

        if(!mediaUrl.equals("") && !mediaUrl.equals("null"))
        {
            // Glide fetches the image at 200x200, center-cropped, caching on disk, and shows the
            // loading drawable both while waiting and on error.
            Glide.with(mContext).load(mediaUrl).
                    placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.productImage);

            // Tapping the thumbnail opens a dialog that loads the same URL into its own image view
            // with the same request settings.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                    alertBuilder.setView(view);
                    AlertDialog dialog = alertBuilder.create();
                    ImageView verifyOrderImageView = (ImageView) view.findViewById(R.id.messageImageView);

                    Glide.with(mContext).load(mediaUrl).
                            placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(verifyOrderImageView);

                    dialog.show();
                }
            });
        }
        else
        {
            // Clearing the pending request keeps a load started for an earlier row from landing in
            // this recycled view; the click listener is removed for the same reason.
            Glide.with(mContext).clear(holder.productImage);
            holder.productImage.setImageResource(R.drawable.loading);
            holder.productImage.setOnClickListener(null);
        }

        // The quantity field starts empty on each bind, so the add button's visibility is then
        // driven by the watcher as the user types.
        holder.productQuantity.setText("");

        // The add button shows once the field holds at least one character and hides again when it
        // is emptied; INVISIBLE keeps its space in the row layout.
        holder.productQuantity.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            private int previousLength =0;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                previousLength = holder.productQuantity.getText().toString().length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                String text = holder.productQuantity.getText().toString();

                if(holder.productQuantity.getText().toString().length() >= 1)
                {
                    holder.addToCartButton.setVisibility(View.VISIBLE);
                }else {
                    holder.addToCartButton.setVisibility(View.INVISIBLE);
                }
            }

        });

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on tap, so an empty field gives an error toast rather than adding
                // an empty quantity.
                if(!holder.productQuantity.getText().toString().equals(""))
                {
                    // Both values carry a trailing comma so they append straight onto the joined
                    // strings and compare against hasEntry's re-suffixed pieces.
                    String productId = mList.get(position).inv_prod_id+",";

                    String productQuantity = holder.productQuantity.getText().toString()+",";

                    // A product is rejected only when its id and its quantity text already appear
                    // as a pair at the same position. The same id with a new quantity takes the
                    // place of its old quantity. For example, ids "5,7," with quantities "2,3,"
                    // plus product 5 at quantity 4 become "5,7," and "4,3,".
                    if(hasEntry(OrderDistributorAddActivity.productIdsTV.getText().toString(), OrderDistributorAddActivity.quantityIdsTV.getText().toString(), productId, null))
                    {
                        if(hasEntry(OrderDistributorAddActivity.productIdsTV.getText().toString(), OrderDistributorAddActivity.quantityIdsTV.getText().toString(), productId, productQuantity))
                        {
                            Utilss.showErrorToast("Product already added.!");
                        }else
                        {
                            // Replacement path: the id's index in the split id list picks the
                            // quantity slot to overwrite, e.g. ids "5,7," and quantities "2,3,"
                            // with product 7 at 9 give index 1 and "2,9,".
                            List<String> ids = Arrays.asList(OrderDistributorAddActivity.productIdsTV.getText().toString().split(","));
                            String[] quantities = OrderDistributorAddActivity.quantityIdsTV.getText().toString().split(",");
                            quantities[ids.indexOf(mList.get(position).inv_prod_id)] = holder.productQuantity.getText().toString();
                            // split drops the trailing empty piece, so joining and adding one
                            // comma restores the trailing-comma form the append path expects.
                            OrderDistributorAddActivity.quantityIdsTV.setText(TextUtils.join(",", quantities) + ",");
                            // The cast requires the adapter's context to be an Activity.
                            Utilss.hideKeyboard((Activity) mContext);
                            Utilss.showSuccessToast(mList.get(position).inv_prod_name+" Added");

                        }

                    }else {
                        // New product: id and quantity are appended together, keeping the
                        // positions of the two strings aligned.
                        OrderDistributorAddActivity.productIdsTV.append(productId);
                        OrderDistributorAddActivity.quantityIdsTV.append(productQuantity);

                        Utilss.hideKeyboard((Activity) mContext);
                        Utilss.showSuccessToast(mList.get(position).inv_prod_name+" Added");
                    }

                }else{
                    Utilss.showErrorToast("Enter Quantity");
                }
            }
        });

    }

    /**
     * ResponseListner callbacks; this adapter does nothing on either.
     */
    @Override
    public void onSuccess(JSONObject response, String tag) {

    }

    @Override
    public void onFailure(String reason, String tag) {

    }

    /**
     * Splits both strings on commas and scans for id at any index; re-adding the comma to each
     * piece makes "5," match only the whole entry 5, never 15. With a null quantity the id alone
     * decides; otherwise the quantity at the same index must match too, and an index past the end
     * of the quantity list counts as no match.
     */
    private static boolean hasEntry(String ids, String quantities, String id, String quantity) {
        String[] idList = ids.split(",");
        String[] quantityList = quantities.split(",");
        for (int i = 0; i < idList.length; i++) {
            if ((idList[i] + ",").equals(id)
                    && (quantity == null || (i < quantityList.length && (quantityList[i] + ",").equals(quantity)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ProductDistributorCustomFilter(mList, this);
        }
        return filter;

    }

    /**
     * Looks up the row's child views once per inflated row, so each later bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView productName , productBarcode;
        TextView productQuantity;
        ImageView productImage;
        Button addToCartButton;

        public ViewHolder(View view)
        {
            super(view);

            productImage = (ImageView) view.findViewById(R.id.productImageView);
            productName = (TextView) view.findViewById(R.id.productNameTV);
            productBarcode = (TextView) view.findViewById(R.id.productBarcodeTV);
            productQuantity = (TextView) view.findViewById(R.id.productQuantityTV);
            addToCartButton = (Button) view.findViewById(R.id.addToCartBtn);

            view.setTag(view);
        }
    }
}
