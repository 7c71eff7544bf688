// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves in a usable
// form: only the calls the app makes, each a plain Android toast tinted by its kind.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static Toast success(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, "#388E3C");
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, "#D32F2F");
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, "#FFA900");
    }

    private static Toast tinted(Context context, CharSequence message, int duration, String color) {
        Toast toast = new Toast(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor(color));
        text.setPadding(24, 16, 24, 16);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
