package com.vallavik.stpharma.Activities.Survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.R;

import org.robolectric.Robolectric;

/** Opens the surveys from home, signed in as the seeded member of organisation 1. */
abstract class SurveyTestBase extends AppTestBase {

    protected SurveyListActivity openSurveys() throws Exception {
        signInAsSeededMember();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.surveysBtn).performClick();
        final SurveyListActivity list = start(home, SurveyListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.surveyRecView)).getAdapter() != null);
        return list;
    }

    /** Builds the screen that the activity started last, which must be of the given class. */
    protected <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view of a list row, laid out so that its holder is bound. */
    protected View row(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }
}
