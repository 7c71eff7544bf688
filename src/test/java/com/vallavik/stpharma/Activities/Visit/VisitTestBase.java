package com.vallavik.stpharma.Activities.Visit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

/**
 * Signed in as member 1 of organisation 1, whose visits (1 with Dr Jane Roe at Services
 * Hospital, 2 at Children's Care Centre) come from stubs/seed/visit.json.
 */
public abstract class VisitTestBase extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
        // where the location service last found the device
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
        // a spinner reports a choice once it is laid out, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The visits screen, opened from home by its button, once its list is in. */
    protected VisitListActivity openVisits() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.visitsBtn).performClick();
        VisitListActivity visits = next(home, VisitListActivity.class);
        waitUntil(() -> ((RecyclerView) visits.findViewById(R.id.visitlist)).getAdapter() != null);
        return visits;
    }

    /** The plans of the visit at that row of the visits screen, once they are in. */
    protected VisitPlanListActivity openPlans(int visitRow) throws Exception {
        VisitListActivity visits = openVisits();
        row(visits, R.id.visitlist, visitRow, R.id.arrow).performClick();
        return plansOf(visits);
    }

    /** The plan list that the activity started, once its plans are in. */
    protected VisitPlanListActivity plansOf(Activity from) throws Exception {
        VisitPlanListActivity plans = next(from, VisitPlanListActivity.class);
        waitUntil(() -> ((RecyclerView) plans.findViewById(R.id.planlist)).getAdapter() != null);
        return plans;
    }

    /** The detail of the visit at that row of the visits screen, opened from its first plan. */
    protected VisitPlanDetailActivity openDetail(int visitRow) throws Exception {
        VisitPlanListActivity plans = openPlans(visitRow);
        row(plans, R.id.planlist, 0, R.id.eyeImageView).performClick();
        return detailOf(plans);
    }

    /** The visit detail that the activity started, once all it loads is in. */
    protected VisitPlanDetailActivity detailOf(Activity from) throws Exception {
        VisitPlanDetailActivity detail = next(from, VisitPlanDetailActivity.class);
        waitUntil(() -> detail.attendees != null && detail.orgMembers != null && detail.memberAttendees != null
                && text(detail, R.id.repeat_display).length() > 0 && text(detail, R.id.meetingTitle).length() > 0);
        return detail;
    }

    /** Lays the window's views out, so that lists bind their rows and spinners report choices. */
    protected void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the list's row at that position. */
    protected View row(Activity activity, int listId, int position, int viewId) {
        layOut(activity.getWindow().getDecorView());
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The dialog on screen. */
    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the item at that position of a spinner of the dialog on screen, as a tap does. */
    protected void choose(int spinnerId, int position) {
        ((Spinner) dialog().findViewById(spinnerId)).setSelection(position);
        layOut(dialog().getWindow().getDecorView());
    }

    /** Picks a date some days ahead and a time with the icons of a date label of the edit layout. */
    protected void pickDateTime(Activity activity, int calendarId, int clockId, int daysAhead, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        activity.findViewById(calendarId).performClick();
        ((DatePickerDialog) dialog()).getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog().dismiss();
        activity.findViewById(clockId).performClick();
        TimePickerDialog clock = (TimePickerDialog) dialog();
        clock.updateTime(hour, minute);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected String text(Activity activity, int viewId) {
        return text(activity.findViewById(viewId));
    }

    protected String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The visit as the server now has it. */
    protected JSONObject visitOnServer(String visitId) throws Exception {
        return post("process", "GET_VISIT_DETAILS_BY_ID", "userid", "100", "visit_id", visitId).getJSONArray("data").getJSONObject(0);
    }

    /** The server's status of a plan of visit 1. */
    protected String planStatusOnServer(String subVisitId) throws Exception {
        JSONArray plans = post("process", "VIEW_CHILD_VISITS", "userid", "100", "visit_id", "1").getJSONArray("data");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("sub_visit_id").equals(subVisitId)) {
                return plans.getJSONObject(i).getString("visit_status");
            }
        }
        return null;
    }

    /** The row of the server's JSON array whose key has the value. */
    protected JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }
}
