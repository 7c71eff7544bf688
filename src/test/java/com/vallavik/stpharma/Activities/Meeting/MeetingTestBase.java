package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The seeded visits (stubs/seed/visit.json) moved to the day the meetings list opens on:
 * visit 1 with Dr Jane Roe at Roe Heart Clinic, which the manager (member 1) has accepted and the
 * rep (member 2) not yet answered, and visit 2 at Children's Care Centre, the manager's.
 */
public abstract class MeetingTestBase extends AppTestBase {

    /** The day a calendar opens on, as the list's calendar does. */
    protected final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new CalendarView(RuntimeEnvironment.getApplication()).getDate()));

    @Before
    public void meetingsToday() throws Exception {
        signInAsSeededMember();
        post("process", "UPDATE_SCHEDULE", "userid", "100", "visit_id", "1", "visit_title", "Quarterly review with Dr. Khan",
                "visit_desc", "New dosage guidance and samples", "sched_type", "", "sched_value", "", "sched_dt", "",
                "fromdate_time", today + " 10:00", "todate_time", today + " 11:00");
        post("process", "UPDATE_SCHEDULE", "userid", "100", "visit_id", "2", "visit_title", "Pharmacy stock check",
                "visit_desc", "Count the stock of the new syrup", "sched_type", "", "sched_value", "", "sched_dt", "",
                "fromdate_time", today, "todate_time", today);
        // where the location service last found the device
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
    }

    /** Signed in as the rep, member 2 of organisation 1. */
    protected void signInAsRep() throws Exception {
        JSONObject data = post("process", "USER_LOGIN", "useremail", "rep@example.com", "userpassword", "secret123").getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, data.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, data.getString("token"));
        PrefsManager.write(PrefsManager.org_member_id, "2");
    }

    /** The meetings screen, opened from home by its button, once its list is in. */
    protected MeetingPlanListActivity openMeetings() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.meetingsBtn).performClick();
        return meetingsOf(home);
    }

    /** The meetings screen that the activity started, once its list is in. */
    protected MeetingPlanListActivity meetingsOf(Activity from) throws Exception {
        MeetingPlanListActivity meetings = nextOnceStarted(from, MeetingPlanListActivity.class);
        waitUntil(() -> ((RecyclerView) meetings.findViewById(R.id.planlist)).getAdapter() != null);
        return meetings;
    }

    /** The screen that the activity started (once a reply has it started), started. */
    protected <T extends Activity> T nextOnceStarted(Activity from, Class<T> screen) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the window's views out, so that lists bind their rows and spinners report choices. */
    protected void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the list's row at that position, once the window is laid out. */
    protected View row(Activity activity, int listId, int position, int viewId) {
        layOut(activity);
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    protected String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
