package com.vallavik.stpharma.Activities.Order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerAddActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Signed in as the seeded member of organisation 1, whose distributors, dealers and products come
 * from stubs/seed/order.json.
 */
public abstract class OrderTestBase extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
    }

    /** The orders screen, opened from home by its button. */
    protected OrderListActivity openOrders() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.ordersBtn).performClick();
        return next(home, OrderListActivity.class);
    }

    /** Switches the orders screen to its distributor orders. */
    protected void showDistributorOrders(OrderListActivity orders) throws Exception {
        ((TabLayout) orders.findViewById(R.id.orderTabs)).getTabAt(1).select();
        waitUntil(() -> orders.findViewById(R.id.orderDistributorRV) != null);
    }

    /** The dealer order form, opened from the dealer orders' add button, once its lists are in. */
    protected OrderDealerAddActivity openDealerForm() throws Exception {
        OrderListActivity orders = openOrders();
        orders.findViewById(R.id.addBtn).performClick();
        final OrderDealerAddActivity form = next(orders, OrderDealerAddActivity.class);
        waitUntil(() -> ((Spinner) form.findViewById(R.id.distributorSpinner)).getAdapter() != null
                && ((RecyclerView) form.findViewById(R.id.productListRV)).getAdapter() != null);
        return form;
    }

    /** Types the quantity on the order form's product row and adds the product. */
    protected void addProduct(Activity form, int position, String quantity) {
        ((EditText) row(form, R.id.productListRV, position, R.id.productQuantityTV)).setText(quantity);
        row(form, R.id.productListRV, position, R.id.addToCartBtn).performClick();
    }

    /** Taps the icon of the list's row at that position once the list is in, and confirms in the sheet that asks. */
    protected void tapAndConfirm(Activity activity, int listId, int position, int iconId) throws Exception {
        waitUntil(() -> activity.findViewById(listId) != null && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null);
        row(activity, listId, position, iconId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
    }

    /** Changes the quantity on the list's row at that position in the dialog its edit icon opens. */
    protected void changeQuantity(Activity detail, int position, String quantity) {
        row(detail, R.id.productListRV, position, R.id.editIcon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.productQuantityTV)).setText(quantity);
        dialog.findViewById(R.id.addToCartBtn).performClick();
    }

    /** Lays the screen out, so that its lists bind their rows. */
    protected void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Picks the spinner's item at that position, as a tap on it does. */
    protected void choose(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        layOut(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the list's row at that position. */
    protected View row(Activity activity, int listId, int position, int viewId) {
        layOut(activity);
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Places an order as the order forms do (dealer "0" for none), for a test's set-up. */
    protected void placeOrder(String distributorId, String dealerId, String prodIds, String quantities) throws Exception {
        post("process", "PUSH_ORDER_DETAILS", "userid", "100", "orgid", "1", "distributor_id", distributorId,
                "dealer_id", dealerId, "prod_ids", prodIds, "order_qty", quantities);
    }

    /** The signed-in user's orders on the server, newest first. */
    protected JSONArray ordersOnServer() throws Exception {
        JSONObject reply = post("process", "LIST_ORDERS_MOB", "userid", "100", "orgid", "1");
        return reply.getString("rescode").equals("1") ? reply.getJSONArray("data") : new JSONArray();
    }

    protected String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
