/*
 * Walks the app screen by screen, starting from the launch intent that the package manager gives
 * for this package. Each screen is built and set up, and the main looper runs three seconds ahead.
 * The screen's visible text is then printed from its window tree. Next comes the first activity
 * that screen started, and the walk ends when a screen starts none.
 */
package com.vallavik.stpharma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the README's way to start the app. Opens the launcher activity that the manifest
 * names, lets each screen hand on as it does on a phone, and prints what every screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed in so the screen gets the extras the previous screen put there.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs posted and delayed main-thread tasks due within three seconds of fake time,
            // such as a timed hand-on to the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in parentheses; with no hint set this prints "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
        } else if (view instanceof ViewGroup) {
            // Children are printed depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
