/*
 * Shows each practice-timing record as one RecyclerView row: its location text, and a card for
 * each weekday whose flag is "1" with one or two lines of hours. onCreateViewHolder inflates a row
 * and caches its views in a ViewHolder. onBindViewHolder then fills that row from the list entry
 * at the given position. Binding cleans the record's four time strings with blankIfNull, splits
 * each "hour:minute" value into the adapter's shared hour and minute fields, and joins those parts
 * into the day's two timing views. Every enabled day reads the same four record fields, so all
 * enabled days in a row show identical text.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

/**
 * Adapter with one row per PracticeTimingModel in mList. All per-row display logic is in
 * onBindViewHolder, and the views it writes to come from the nested ViewHolder. Apart from the
 * shared time-part fields, which each bind overwrites, the adapter keeps no per-row state.
 * Anything a row shows therefore comes only from its model and from which branch that model's
 * times select.
 */
public class PracticeTimingRecViewAdapterForDetailPop extends RecyclerView.Adapter<PracticeTimingRecViewAdapterForDetailPop.ViewHolder>{
    /**
     * Backing list, kept by reference as passed to the constructor. getItemCount and
     * onBindViewHolder read it directly, so a caller that changes its contents must notify the
     * adapter through the usual RecyclerView notify calls before rows are rebound.
     */
    public ArrayList<PracticeTimingModel> mList;
    /**
     * Hour and minute parts of the last parsed times. They are fields, not locals, so every row
     * bound by this adapter writes into the same set; each bind first resets them to empty strings.
     */
    String eveningFromHour,eveningFromMinute,eveningToHour,eveningToMinute,morningFromHour,morningFromMinute,morningToHour= "",morningToMinute="",blankText;

    /**
     * Context passed at construction. In the code here it is only returned by getmContext;
     * inflation uses the parent ViewGroup's context instead.
     */
    private Context mContext;

    /**
     * Stores the context and the list. Nothing is inflated or bound here; RecyclerView later
     * requests holders and binds them by position. The list must be non-null, because getItemCount
     * calls size() on it.
     */
    public PracticeTimingRecViewAdapterForDetailPop(Context mContent, ArrayList<PracticeTimingModel> mList) {
        this.mContext = mContent;
        this.mList = mList;
        this.blankText= blankText;

    }

    /**
     * RecyclerView asks for positions 0 to size-1 only, so onBindViewHolder's mList.get(position)
     * stays in range while the list and the adapter's notifications agree.
     */
    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Returns the context given to the constructor, so other code can reach it through the
     * adapter.
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * Maps the literal four-letter text "null" to an empty string and returns every other value
     * unchanged. A Java null therefore comes back as null. Later code calls equals on the result,
     * so each time field of the model must hold a real string, even if that string is empty or the
     * text "null".
     */
    private static String blankIfNull(String time) {
        return "null".equals(time) ? "" : time;
    }


    /**
     * Fills one row. The steps are: clear the shared time parts, set the address, then handle each
     * weekday from Monday to Sunday in turn. A day whose flag is not "1" has its label and card
     * hidden. An enabled day's label and card are shown, and one of three layouts is chosen. With
     * both evening and morning times, the first line gets the morning range and the second gets
     * the evening range. With only evening times, one evening line is shown. Otherwise, one
     * morning line is shown.
     */
    @Override
    public void onBindViewHolder(@NonNull final PracticeTimingRecViewAdapterForDetailPop.ViewHolder itemHolder, final int position) {
        // Throws IndexOutOfBoundsException if position is outside the list, so the list must not
        // shrink without a matching notification.
        PracticeTimingModel model=mList.get(position);
        // Clearing every part at the start of the row matters. Only non-empty times are parsed, so
        // any part not parsed for this model would otherwise keep a value left from the row bound
        // before it.
        eveningFromHour = eveningFromMinute = eveningToHour = eveningToMinute = morningFromHour = morningFromMinute = morningToHour = morningToMinute = "";
        // Writes loc_desc as it is. Rows are recycled, so this must run on every bind to replace
        // the text of the record the holder last showed.
        itemHolder.addressView.setText(model.loc_desc);
        // Only the exact string "1" enables the day; any other value, including "0" or an empty
        // string, hides it. The flag must be non-null, or equals throws.
        if(model.timing_mon.equals("1")){
            // The label and card are set VISIBLE explicitly, not left at the layout default. A
            // recycled holder may have hidden them for a record where this day was off.
            itemHolder.mondayView.setVisibility(View.VISIBLE);
           itemHolder.mondayTimingCard.setVisibility(View.VISIBLE);


           // After blankIfNull none of these four values can equal "null". The comparisons with
           // "null" below can therefore never be the deciding test, and each check comes down to
           // whether the value is non-empty.
           String mondayEveningFromTime = blankIfNull(model.from_time_1), mondayMorningFromTime = blankIfNull(model.from_time), mondayEveningToTime = blankIfNull(model.to_time_1), mondayMorningToTime = blankIfNull(model.to_time);


            // Because && binds tighter than ||, this is true when either from_time_1 or to_time_1
            // is non-empty. A single evening endpoint is enough to count as having an evening
            // period.
            if (!mondayEveningFromTime.equals("null") && !mondayEveningFromTime.equals("") || !mondayEveningToTime.equals("") && !mondayEveningToTime.equals("null")) {
                // This is the same either-endpoint test on from_time and to_time. It picks the
                // two-line layout only when both periods have at least one endpoint.
                if (!mondayMorningFromTime .equals("null") && !mondayMorningFromTime .equals("") || !mondayMorningToTime.equals("") && !mondayMorningToTime.equals("null")) {
                    // The second line is set VISIBLE again here because the one-period branches
                    // hide it, and this holder may have been used for such a record before.
                    itemHolder.mondayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.mondayToTimingsView.setVisibility(View.VISIBLE);

                    // An empty endpoint is skipped, so its hour and minute stay as the empty
                    // strings set at the top of the bind.
                    if (!mondayEveningFromTime.equals("")) {
                        // split takes a regular expression, and the escaped colon matches a plain
                        // colon. For example, "17:30" gives ["17","30"], and "17:30:00" gives
                        // ["17","30","00"], whose seconds are never read.
                        String mondayEveningFromTimes[] = mondayEveningFromTime.split("\\:");
                        eveningFromHour = mondayEveningFromTimes[0];
                        // Reading index 1 requires at least one colon in the value. A non-empty
                        // time without one, such as "1730", splits into a single element and
                        // throws ArrayIndexOutOfBoundsException while binding.
                        eveningFromMinute = mondayEveningFromTimes[1];
                    }
                    if (!mondayEveningToTime.equals("")) {
                        String mondayEveningToTimes[] = mondayEveningToTime.split("\\:");
                        eveningToHour = mondayEveningToTimes[0];
                        eveningToMinute = mondayEveningToTimes[1];
                    }
                    if (!mondayMorningFromTime.equals("")) {
                        // Writes the raw morning start time to the log at error level before it is
                        // split. This happens only in Monday's two-period branch.
                        Log.e("format3",mondayMorningFromTime);
                        String mondayMorningFromTimes[] = mondayMorningFromTime.split("\\:");
                        morningFromHour = mondayMorningFromTimes[0];
                        morningFromMinute = mondayMorningFromTimes[1];
                    }
                    if (!mondayMorningToTime.equals("")) {
                        Log.e("format4",mondayMorningToTime);
                        String mondayMorningToTimes[] = mondayMorningToTime.split("\\:");
                        // Morning parts go into the morning fields only in this two-period branch.
                        // The one-period morning branch further down stores them in the evening
                        // fields instead.
                        morningToHour = mondayMorningToTimes[0];
                        morningToMinute = mondayMorningToTimes[1];

                    }
                    // Worked example: from_time "09:00", to_time "13:00", from_time_1 "17:00",
                    // to_time_1 "20:30" give "Morning: (09:00-13:00)" here and "Evening:
                    // (17:00-20:30)" on the next line. This layout separates the ends with a
                    // hyphen; the one-line layouts use " To ".
                    itemHolder.mondayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.mondayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!mondayEveningFromTime.equals("")) {
                        String mondayEveningFromTimes[] = mondayEveningFromTime.split("\\:");
                        eveningFromHour = mondayEveningFromTimes[0];
                        eveningFromMinute = mondayEveningFromTimes[1];
                    }
                    if (!mondayEveningToTime.equals("")) {
                        String mondayEveningToTimes[] = mondayEveningToTime.split("\\:");
                        eveningToHour = mondayEveningToTimes[0];
                        eveningToMinute = mondayEveningToTimes[1];
                    }
                    // The first line gets no explicit visibility change in any branch, so it keeps
                    // whatever the layout or an earlier bind left. Example: from_time_1 "18:00"
                    // and an empty to_time_1 give "Evening: (18:00 To :)".
                    itemHolder.mondayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    // Hiding the second line removes the space it would otherwise take in the
                    // card.
                    itemHolder.mondayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Reached when neither evening field has a value, whether or not morning times
                // exist. The morning times are parsed into the evening* fields, so the same
                // variables that feed the evening text in the other branches feed the morning
                // label here.
                if (!mondayMorningFromTime.equals("")) {
                    String mondayFromTimes[] = mondayMorningFromTime.split("\\:");
                    eveningFromHour = mondayFromTimes[0];
                    eveningFromMinute = mondayFromTimes[1];
                }
                if (!mondayMorningToTime.equals("")) {
                    String mondayToTimes[] = mondayMorningToTime.split("\\:");
                    eveningToHour = mondayToTimes[0];
                    eveningToMinute = mondayToTimes[1];
                }
                // If all four times are empty, nothing is parsed and the cleared parts produce
                // "Morning: (: To :)". For from_time "10:15" and to_time "12:45", the result is
                // "Morning: (10:15 To 12:45)".
                itemHolder.mondayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.mondayToTimingsView.setVisibility(View.GONE);
            }
        }else{
            // Both the label and the card are hidden, not just the timing lines, so a disabled day
            // takes no space in the row.
            itemHolder.mondayView.setVisibility(View.GONE);
            itemHolder.mondayTimingCard.setVisibility(View.GONE);
        }
        // Tuesday repeats Monday's logic on the same four model fields. The shared parts may still
        // hold Monday's values, but those came from the same inputs, so re-parsing gives identical
        // results.
        if(model.timing_tue.equals("1")){
            itemHolder.tuesdayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.tuesdayView.setVisibility(View.VISIBLE);

            // These are the same model fields Monday used; no per-day time is read, so Tuesday
            // shows the same hours as every other enabled day.
            String tuesdayEveningFromTime = blankIfNull(model.from_time_1), tuesdayMorningFromTime = blankIfNull(model.from_time), tuesdayEveningToTime = blankIfNull(model.to_time_1), tuesdayMorningToTime = blankIfNull(model.to_time);


            // This selects the same branch as Monday's outer test, because it evaluates the same
            // values.
            if (!tuesdayEveningFromTime.equals("null") && !tuesdayEveningFromTime.equals("") || !tuesdayEveningToTime.equals("") && !tuesdayEveningToTime.equals("null")) {
                if (!tuesdayMorningFromTime .equals("null") && !tuesdayMorningFromTime .equals("") || !tuesdayMorningToTime.equals("") && !tuesdayMorningToTime.equals("null")) {
                    // Tuesday's second line is restored to VISIBLE for the same recycling reason
                    // as Monday's.
                    itemHolder.tuesdayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.tuesdayToTimingsView.setVisibility(View.VISIBLE);

                    if (!tuesdayEveningFromTime.equals("")) {
                        String tuesdayEveningFromTimes[] = tuesdayEveningFromTime.split("\\:");
                        eveningFromHour = tuesdayEveningFromTimes[0];
                        eveningFromMinute = tuesdayEveningFromTimes[1];
                    }
                    if (!tuesdayEveningToTime.equals("")) {
                        String tuesdayEveningToTimes[] = tuesdayEveningToTime.split("\\:");
                        eveningToHour = tuesdayEveningToTimes[0];
                        eveningToMinute = tuesdayEveningToTimes[1];
                    }
                    if (!tuesdayMorningFromTime.equals("")) {
                        String tuesdayMorningFromTimes[] = tuesdayMorningFromTime.split("\\:");
                        morningFromHour = tuesdayMorningFromTimes[0];
                        morningFromMinute = tuesdayMorningFromTimes[1];
                    }
                    if (!tuesdayMorningToTime.equals("")) {
                        String tuesdayMorningToTimes[] = tuesdayMorningToTime.split("\\:");
                        morningToHour = tuesdayMorningToTimes[0];
                        morningToMinute = tuesdayMorningToTimes[1];

                    }
                    // The text built here matches Monday's two-line output character for character
                    // when both days are enabled.
                    itemHolder.tuesdayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.tuesdayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!tuesdayEveningFromTime.equals("")) {
                        String tuesdayEveningFromTimes[] = tuesdayEveningFromTime.split("\\:");
                        eveningFromHour = tuesdayEveningFromTimes[0];
                        eveningFromMinute = tuesdayEveningFromTimes[1];
                    }
                    if (!tuesdayEveningToTime.equals("")) {
                        String tuesdayEveningToTimes[] = tuesdayEveningToTime.split("\\:");
                        eveningToHour = tuesdayEveningToTimes[0];
                        eveningToMinute = tuesdayEveningToTimes[1];
                    }
                    // With only evening times, the first line reads "Evening: (...)", and the next
                    // statement hides the second line.
                    itemHolder.tuesdayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.tuesdayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Morning times again go into the evening* fields, matching Monday's one-period
                // morning branch.
                if (!tuesdayMorningFromTime.equals("")) {
                    String tuesdayFromTimes[] = tuesdayMorningFromTime.split("\\:");
                    eveningFromHour = tuesdayFromTimes[0];
                    eveningFromMinute = tuesdayFromTimes[1];
                }
                if (!tuesdayMorningToTime.equals("")) {
                    String tuesdayToTimes[] = tuesdayMorningToTime.split("\\:");
                    eveningToHour = tuesdayToTimes[0];
                    eveningToMinute = tuesdayToTimes[1];
                }
                // If Monday was also enabled, these fields already hold the same parsed values, so
                // the output is unchanged by the order of days.
                itemHolder.tuesdayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.tuesdayToTimingsView.setVisibility(View.GONE);
            }
        }
        else{
            // Tuesday's label and card are hidden explicitly so a recycled holder does not keep
            // showing them.
            itemHolder.tuesdayView.setVisibility(View.GONE);
            itemHolder.tuesdayTimingCard.setVisibility(View.GONE);
        }
        // Wednesday follows the same three-way choice and shows the card and label before filling
        // the times.
        if(model.timing_wed.equals("1")){
            itemHolder.wednesdayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.wednesdayView.setVisibility(View.VISIBLE);
            // The four values are recomputed from the model rather than shared with earlier days,
            // but they are always equal to them.
            String wednesdayEveningFromTime = blankIfNull(model.from_time_1), wednesdayMorningFromTime = blankIfNull(model.from_time), wednesdayEveningToTime = blankIfNull(model.to_time_1), wednesdayMorningToTime = blankIfNull(model.to_time);


            // True when from_time_1 or to_time_1 is non-empty, as for the other days.
            if (!wednesdayEveningFromTime.equals("null") && !wednesdayEveningFromTime.equals("") || !wednesdayEveningToTime.equals("") && !wednesdayEveningToTime.equals("null")) {
                if (!wednesdayMorningFromTime .equals("null") && !wednesdayMorningFromTime .equals("") || !wednesdayMorningToTime.equals("") && !wednesdayMorningToTime.equals("null")) {
                    // Both lines must be visible for the two-period layout; the one-period
                    // branches below hide the second line.
                    itemHolder.wednesdayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.wednesdayToTimingsView.setVisibility(View.VISIBLE);

                    if (!wednesdayEveningFromTime.equals("")) {
                        String wednesdayEveningFromTimes[] = wednesdayEveningFromTime.split("\\:");
                        eveningFromHour = wednesdayEveningFromTimes[0];
                        eveningFromMinute = wednesdayEveningFromTimes[1];
                    }
                    if (!wednesdayEveningToTime.equals("")) {
                        String wednesdayEveningToTimes[] = wednesdayEveningToTime.split("\\:");
                        eveningToHour = wednesdayEveningToTimes[0];
                        eveningToMinute = wednesdayEveningToTimes[1];
                    }
                    // Morning parts are filled only if from_time is non-empty; otherwise they keep
                    // the values set at the top of the bind or by an earlier day.
                    if (!wednesdayMorningFromTime.equals("")) {
                        String wednesdayMorningFromTimes[] = wednesdayMorningFromTime.split("\\:");
                        morningFromHour = wednesdayMorningFromTimes[0];
                        morningFromMinute = wednesdayMorningFromTimes[1];
                    }
                    if (!wednesdayMorningToTime.equals("")) {
                        String wednesdayMorningToTimes[] = wednesdayMorningToTime.split("\\:");
                        morningToHour = wednesdayMorningToTimes[0];
                        morningToMinute = wednesdayMorningToTimes[1];

                    }
                    // Example: an empty from_time and a to_time of "13:00" give "Morning:
                    // (:-13:00)", because the start parts stay empty.
                    itemHolder.wednesdayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.wednesdayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!wednesdayEveningFromTime.equals("")) {
                        String wednesdayEveningFromTimes[] = wednesdayEveningFromTime.split("\\:");
                        eveningFromHour = wednesdayEveningFromTimes[0];
                        eveningFromMinute = wednesdayEveningFromTimes[1];
                    }
                    if (!wednesdayEveningToTime.equals("")) {
                        String wednesdayEveningToTimes[] = wednesdayEveningToTime.split("\\:");
                        eveningToHour = wednesdayEveningToTimes[0];
                        eveningToMinute = wednesdayEveningToTimes[1];
                    }
                    // The evening-only text is written to Wednesday's first line, reusing the
                    // label slot that otherwise shows the morning.
                    itemHolder.wednesdayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.wednesdayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // This is the morning-only or no-times case, parsed into the evening* fields like
                // the other days.
                if (!wednesdayMorningFromTime.equals("")) {
                    String wednesdayFromTimes[] = wednesdayMorningFromTime.split("\\:");
                    eveningFromHour = wednesdayFromTimes[0];
                    eveningFromMinute = wednesdayFromTimes[1];
                }
                if (!wednesdayMorningToTime.equals("")) {
                    String wednesdayToTimes[] = wednesdayMorningToTime.split("\\:");
                    eveningToHour = wednesdayToTimes[0];
                    eveningToMinute = wednesdayToTimes[1];
                }
                // The "Morning:" prefix is fixed text, so the label stays right even though the
                // evening* fields hold the parts.
                itemHolder.wednesdayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.wednesdayToTimingsView.setVisibility(View.GONE);
            }
        }
        else{
            // Disabled Wednesday: label and card are hidden together.
            itemHolder.wednesdayView.setVisibility(View.GONE);
            itemHolder.wednesdayTimingCard.setVisibility(View.GONE);
        }
        // Thursday uses the same branch logic. In its two-period branch, the visibility calls come
        // after parsing rather than before, which gives the same result since parsing never
        // touches the views.
        if(model.timing_thu.equals("1")){
            itemHolder.thursdayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.thursdayView.setVisibility(View.VISIBLE);
            String thursdayEveningFromTime = blankIfNull(model.from_time_1), thursdayMorningFromTime = blankIfNull(model.from_time), thursdayEveningToTime = blankIfNull(model.to_time_1), thursdayMorningToTime = blankIfNull(model.to_time);


            if (!thursdayEveningFromTime.equals("null") && !thursdayEveningFromTime.equals("") || !thursdayEveningToTime.equals("") && !thursdayEveningToTime.equals("null")) {
                // Thursday's morning check uses the same either-endpoint rule on from_time and
                // to_time.
                if (!thursdayMorningFromTime .equals("null") && !thursdayMorningFromTime .equals("") || !thursdayMorningToTime.equals("") && !thursdayMorningToTime.equals("null")) {

                    if (!thursdayEveningFromTime.equals("")) {
                        String thursdayEveningFromTimes[] = thursdayEveningFromTime.split("\\:");
                        eveningFromHour = thursdayEveningFromTimes[0];
                        eveningFromMinute = thursdayEveningFromTimes[1];
                    }
                    if (!thursdayEveningToTime.equals("")) {
                        String thursdayEveningToTimes[] = thursdayEveningToTime.split("\\:");
                        eveningToHour = thursdayEveningToTimes[0];
                        eveningToMinute = thursdayEveningToTimes[1];
                    }
                    if (!thursdayMorningFromTime.equals("")) {
                        String thursdayMorningFromTimes[] = thursdayMorningFromTime.split("\\:");
                        morningFromHour = thursdayMorningFromTimes[0];
                        morningFromMinute = thursdayMorningFromTimes[1];
                    }
                    if (!thursdayMorningToTime.equals("")) {
                        String thursdayMorningToTimes[] = thursdayMorningToTime.split("\\:");
                        morningToHour = thursdayMorningToTimes[0];
                        morningToMinute = thursdayMorningToTimes[1];

                    }
                    // Both lines are restored to VISIBLE before their text is set, undoing any
                    // GONE left from a one-period record the holder showed earlier.
                    itemHolder.thursdayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.thursdayToTimingsView.setVisibility(View.VISIBLE);
                    // The morning line uses the morning* fields filled just above, not the
                    // evening* fields the single-morning branch uses.
                    itemHolder.thursdayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.thursdayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!thursdayEveningFromTime.equals("")) {
                        String thursdayEveningFromTimes[] = thursdayEveningFromTime.split("\\:");
                        eveningFromHour = thursdayEveningFromTimes[0];
                        eveningFromMinute = thursdayEveningFromTimes[1];
                    }
                    if (!thursdayEveningToTime.equals("")) {
                        String thursdayEveningToTimes[] = thursdayEveningToTime.split("\\:");
                        eveningToHour = thursdayEveningToTimes[0];
                        eveningToMinute = thursdayEveningToTimes[1];
                    }
                    // Evening-only layout for Thursday, shown on the first line with the " To "
                    // separator.
                    itemHolder.thursdayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.thursdayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Thursday's morning-only branch parses into the evening* fields, as on the other
                // days.
                if (!thursdayMorningFromTime.equals("")) {
                    String thursdayFromTimes[] = thursdayMorningFromTime.split("\\:");
                    eveningFromHour = thursdayFromTimes[0];
                    eveningFromMinute = thursdayFromTimes[1];
                }
                if (!thursdayMorningToTime.equals("")) {
                    String thursdayToTimes[] = thursdayMorningToTime.split("\\:");
                    eveningToHour = thursdayToTimes[0];
                    eveningToMinute = thursdayToTimes[1];
                }
                itemHolder.thursdayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.thursdayToTimingsView.setVisibility(View.GONE);
            }
        }
        else{
            // Thursday's label and card are hidden when its flag is anything other than "1".
            itemHolder.thursdayView.setVisibility(View.GONE);
            itemHolder.thursdayTimingCard.setVisibility(View.GONE);
        }
        // Friday repeats the per-day pattern with Friday's views, reading the shared model times.
        if(model.timing_fri.equals("1")){
            itemHolder.fridayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.fridayView.setVisibility(View.VISIBLE);
            String fridayEveningFromTime = blankIfNull(model.from_time_1), fridayMorningFromTime = blankIfNull(model.from_time), fridayEveningToTime = blankIfNull(model.to_time_1), fridayMorningToTime = blankIfNull(model.to_time);


            // This is the evening presence test, decided by whichever of the two evening endpoints
            // is non-empty.
            if (!fridayEveningFromTime.equals("null") && !fridayEveningFromTime.equals("") || !fridayEveningToTime.equals("") && !fridayEveningToTime.equals("null")) {
                if (!fridayMorningFromTime .equals("null") && !fridayMorningFromTime .equals("") || !fridayMorningToTime.equals("") && !fridayMorningToTime.equals("null")) {
                    // The second line is made visible for the two-line layout, since the other
                    // branches set it GONE.
                    itemHolder.fridayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.fridayToTimingsView.setVisibility(View.VISIBLE);

                    if (!fridayEveningFromTime.equals("")) {
                        String fridayEveningFromTimes[] = fridayEveningFromTime.split("\\:");
                        eveningFromHour = fridayEveningFromTimes[0];
                        eveningFromMinute = fridayEveningFromTimes[1];
                    }
                    if (!fridayEveningToTime.equals("")) {
                        String fridayEveningToTimes[] = fridayEveningToTime.split("\\:");
                        eveningToHour = fridayEveningToTimes[0];
                        eveningToMinute = fridayEveningToTimes[1];
                    }
                    // A colon is required in from_time whenever it is non-empty, or index 1 below
                    // throws.
                    if (!fridayMorningFromTime.equals("")) {
                        String fridayMorningFromTimes[] = fridayMorningFromTime.split("\\:");
                        morningFromHour = fridayMorningFromTimes[0];
                        morningFromMinute = fridayMorningFromTimes[1];
                    }
                    if (!fridayMorningToTime.equals("")) {
                        String fridayMorningToTimes[] = fridayMorningToTime.split("\\:");
                        morningToHour = fridayMorningToTimes[0];
                        morningToMinute = fridayMorningToTimes[1];

                    }
                    // Same composition as the other days: morning range on the first line, evening
                    // range on the second, with ends joined by a hyphen.
                    itemHolder.fridayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.fridayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!fridayEveningFromTime.equals("")) {
                        String fridayEveningFromTimes[] = fridayEveningFromTime.split("\\:");
                        eveningFromHour = fridayEveningFromTimes[0];
                        eveningFromMinute = fridayEveningFromTimes[1];
                    }
                    if (!fridayEveningToTime.equals("")) {
                        String fridayEveningToTimes[] = fridayEveningToTime.split("\\:");
                        eveningToHour = fridayEveningToTimes[0];
                        eveningToMinute = fridayEveningToTimes[1];
                    }
                    // Evening-only text for Friday; empty endpoints appear as a bare colon, as in
                    // "Evening: (: To 21:00)".
                    itemHolder.fridayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.fridayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Morning-only or empty case for Friday, written through the evening* fields.
                if (!fridayMorningFromTime.equals("")) {
                    String fridayFromTimes[] = fridayMorningFromTime.split("\\:");
                    eveningFromHour = fridayFromTimes[0];
                    eveningFromMinute = fridayFromTimes[1];
                }
                if (!fridayMorningToTime.equals("")) {
                    String fridayToTimes[] = fridayMorningToTime.split("\\:");
                    eveningToHour = fridayToTimes[0];
                    eveningToMinute = fridayToTimes[1];
                }
                itemHolder.fridayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.fridayToTimingsView.setVisibility(View.GONE);
            }
        }
        else{
            // Friday's label and card are hidden for a disabled day.
            itemHolder.fridayView.setVisibility(View.GONE);
            itemHolder.fridayTimingCard.setVisibility(View.GONE);
        }
        // Saturday repeats the same logic on the same record fields, so its text matches the other
        // enabled days.
        if(model.timing_sat.equals("1")){
            itemHolder.saturdayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.saturdayView.setVisibility(View.VISIBLE);
            String saturdayEveningFromTime = blankIfNull(model.from_time_1), saturdayMorningFromTime = blankIfNull(model.from_time), saturdayEveningToTime = blankIfNull(model.to_time_1), saturdayMorningToTime = blankIfNull(model.to_time);


            // The outer test decides whether there is any evening endpoint; the inner one then
            // checks for a morning endpoint.
            if (!saturdayEveningFromTime.equals("null") && !saturdayEveningFromTime.equals("") || !saturdayEveningToTime.equals("") && !saturdayEveningToTime.equals("null")) {
                if (!saturdayMorningFromTime .equals("null") && !saturdayMorningFromTime .equals("") || !saturdayMorningToTime.equals("") && !saturdayMorningToTime.equals("null")) {
                    // Both timing lines are shown before they are filled in the two-period layout.
                    itemHolder.saturdayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.saturdayToTimingsView.setVisibility(View.VISIBLE);

                    if (!saturdayEveningFromTime.equals("")) {
                        String saturdayEveningFromTimes[] = saturdayEveningFromTime.split("\\:");
                        eveningFromHour = saturdayEveningFromTimes[0];
                        eveningFromMinute = saturdayEveningFromTimes[1];
                    }
                    if (!saturdayEveningToTime.equals("")) {
                        String saturdayEveningToTimes[] = saturdayEveningToTime.split("\\:");
                        eveningToHour = saturdayEveningToTimes[0];
                        eveningToMinute = saturdayEveningToTimes[1];
                    }
                    if (!saturdayMorningFromTime.equals("")) {
                        String saturdayMorningFromTimes[] = saturdayMorningFromTime.split("\\:");
                        morningFromHour = saturdayMorningFromTimes[0];
                        morningFromMinute = saturdayMorningFromTimes[1];
                    }
                    if (!saturdayMorningToTime.equals("")) {
                        String saturdayMorningToTimes[] = saturdayMorningToTime.split("\\:");
                        morningToHour = saturdayMorningToTimes[0];
                        morningToMinute = saturdayMorningToTimes[1];

                    }
                    // The same two strings are produced here as on the other enabled days of this
                    // row.
                    itemHolder.saturdayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.saturdayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!saturdayEveningFromTime.equals("")) {
                        String saturdayEveningFromTimes[] = saturdayEveningFromTime.split("\\:");
                        eveningFromHour = saturdayEveningFromTimes[0];
                        eveningFromMinute = saturdayEveningFromTimes[1];
                    }
                    if (!saturdayEveningToTime.equals("")) {
                        String saturdayEveningToTimes[] = saturdayEveningToTime.split("\\:");
                        eveningToHour = saturdayEveningToTimes[0];
                        eveningToMinute = saturdayEveningToTimes[1];
                    }
                    // Single evening line for Saturday; the second line is hidden by the next
                    // statement.
                    itemHolder.saturdayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.saturdayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Saturday's morning-only branch reuses the evening* fields for the morning parts.
                if (!saturdayMorningFromTime.equals("")) {
                    String saturdayFromTimes[] = saturdayMorningFromTime.split("\\:");
                    eveningFromHour = saturdayFromTimes[0];
                    eveningFromMinute = saturdayFromTimes[1];
                }
                if (!saturdayMorningToTime.equals("")) {
                    String saturdayToTimes[] = saturdayMorningToTime.split("\\:");
                    eveningToHour = saturdayToTimes[0];
                    eveningToMinute = saturdayToTimes[1];
                }
                itemHolder.saturdayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.saturdayToTimingsView.setVisibility(View.GONE);
            }

        }
        else{
            // Saturday's label and card are hidden together when the day is off.
            itemHolder.saturdayView.setVisibility(View.GONE);
            itemHolder.saturdayTimingCard.setVisibility(View.GONE);
        }
        // Sunday is the last day handled. After this block nothing else changes the row, so the
        // parts left in the shared fields are simply overwritten by the next bind.
        if(model.timing_sun.equals("1")){
            itemHolder.sundayTimingCard.setVisibility(View.VISIBLE);
            itemHolder.sundayView.setVisibility(View.VISIBLE);
            String sundayEveningFromTime = blankIfNull(model.from_time_1), sundayMorningFromTime = blankIfNull(model.from_time), sundayEveningToTime = blankIfNull(model.to_time_1), sundayMorningToTime = blankIfNull(model.to_time);


            // Same evening test as the other days, evaluated on from_time_1 and to_time_1.
            if (!sundayEveningFromTime.equals("null") && !sundayEveningFromTime.equals("") || !sundayEveningToTime.equals("") && !sundayEveningToTime.equals("null")) {
                if (!sundayMorningFromTime .equals("null") && !sundayMorningFromTime .equals("") || !sundayMorningToTime.equals("") && !sundayMorningToTime.equals("null")) {
                    // This is the two-line layout; both views are made visible before their text
                    // is set.
                    itemHolder.sundayFromTimingsView.setVisibility(View.VISIBLE);
                    itemHolder.sundayToTimingsView.setVisibility(View.VISIBLE);

                    if (!sundayEveningFromTime.equals("")) {
                        String sundayEveningFromTimes[] = sundayEveningFromTime.split("\\:");
                        eveningFromHour = sundayEveningFromTimes[0];
                        eveningFromMinute = sundayEveningFromTimes[1];
                    }
                    if (!sundayEveningToTime.equals("")) {
                        String sundayEveningToTimes[] = sundayEveningToTime.split("\\:");
                        eveningToHour = sundayEveningToTimes[0];
                        eveningToMinute = sundayEveningToTimes[1];
                    }
                    if (!sundayMorningFromTime.equals("")) {
                        String sundayMorningFromTimes[] = sundayMorningFromTime.split("\\:");
                        morningFromHour = sundayMorningFromTimes[0];
                        morningFromMinute = sundayMorningFromTimes[1];
                    }
                    if (!sundayMorningToTime.equals("")) {
                        String sundayMorningToTimes[] = sundayMorningToTime.split("\\:");
                        morningToHour = sundayMorningToTimes[0];
                        morningToMinute = sundayMorningToTimes[1];

                    }
                    // Sunday's first line shows the morning range, and the next statement puts the
                    // evening range on the second.
                    itemHolder.sundayFromTimingsView.setText("Morning: (" + morningFromHour + ":" + morningFromMinute + "-" + morningToHour + ":" + morningToMinute + ")");
                    itemHolder.sundayToTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + "-" + eveningToHour + ":" + eveningToMinute + ")");
                } else {
                    if (!sundayEveningFromTime.equals("") ) {
                        String sundayEveningFromTimes[] = sundayEveningFromTime.split("\\:");
                        eveningFromHour = sundayEveningFromTimes[0];
                        eveningFromMinute = sundayEveningFromTimes[1];
                    }
                    if (!sundayEveningToTime.equals("")) {
                        String sundayEveningToTimes[] = sundayEveningToTime.split("\\:");
                        eveningToHour = sundayEveningToTimes[0];
                        eveningToMinute = sundayEveningToTimes[1];
                    }
                    // Evening-only line for Sunday; the second line is set GONE next.
                    itemHolder.sundayFromTimingsView.setText("Evening: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                    itemHolder.sundayToTimingsView.setVisibility(View.GONE);
                }
            }else {
                // Morning-only or empty case, with morning parts stored in the evening* fields.
                if (!sundayMorningFromTime.equals("")) {
                    String sundayFromTimes[] = sundayMorningFromTime.split("\\:");
                    eveningFromHour = sundayFromTimes[0];
                    eveningFromMinute = sundayFromTimes[1];
                }
                if (!sundayMorningToTime.equals("")) {
                    String sundayToTimes[] = sundayMorningToTime.split("\\:");
                    eveningToHour = sundayToTimes[0];
                    eveningToMinute = sundayToTimes[1];
                }
                // If every time is empty, this shows "Morning: (: To :)", as on the other days.
                itemHolder.sundayFromTimingsView.setText("Morning: (" + eveningFromHour + ":" + eveningFromMinute + " To " + eveningToHour + ":" + eveningToMinute + ")");
                itemHolder.sundayToTimingsView.setVisibility(View.GONE);
            }

        }
        else{
            // Sunday's label and card are hidden when its flag is not "1".
            itemHolder.sundayView.setVisibility(View.GONE);
            itemHolder.sundayTimingCard.setVisibility(View.GONE);
        }



    }





    /**
     * Called by RecyclerView when it needs a new row rather than a recycled one. The view type
     * argument is ignored, so every row uses the same layout.
     */
    @NonNull
    @Override
    public PracticeTimingRecViewAdapterForDetailPop.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the inflated root take layout params
        // from the RecyclerView without being added to it. RecyclerView attaches the row itself.
        View inflat = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.practice_timing_single_layout, viewGroup, false);

        // The holder looks up all of its child views once, in its constructor, so later binds only
        // set text and visibility.
        return new PracticeTimingRecViewAdapterForDetailPop.ViewHolder(inflat);
    }

    /**
     * Caches the row's views by id so onBindViewHolder can reach the address, the seven day
     * labels, the fourteen timing lines and the seven day cards without searching the tree on
     * every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView addressView,mondayView,tuesdayView,wednesdayView,thursdayView,fridayView,saturdayView,sundayView,mondayFromTimingsView,mondayToTimingsView,tuesdayFromTimingsView,tuesdayToTimingsView,wednesdayFromTimingsView,
                wednesdayToTimingsView,thursdayFromTimingsView,thursdayToTimingsView,fridayFromTimingsView,fridayToTimingsView,
                saturdayFromTimingsView,saturdayToTimingsView,sundayFromTimingsView,sundayToTimingsView;
        CardView mondayTimingCard,tuesdayTimingCard,wednesdayTimingCard,thursdayTimingCard,fridayTimingCard,saturdayTimingCard,sundayTimingCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The outer layout of the row is looked up along with the rest.
            mainLayout = itemView.findViewById(R.id.mainLayout);
            // findViewById returns null if the inflated layout has no view with the id, and using
            // that field during binding would then throw. Every id here must exist in
            // practice_timing_single_layout.
            addressView=itemView.findViewById(R.id.address);
            mondayView=itemView.findViewById(R.id.monday);
            tuesdayView=itemView.findViewById(R.id.tuesday);
            wednesdayView=itemView.findViewById(R.id.wednesday);
            thursdayView=itemView.findViewById(R.id.thursday);
            fridayView=itemView.findViewById(R.id.friday);
            saturdayView=itemView.findViewById(R.id.saturday);
            sundayView=itemView.findViewById(R.id.sunday);
            // Each day has a first line, the from view, which carries the morning range or the
            // only period, and a second line, the to view, which carries the evening range or is
            // hidden.
            mondayFromTimingsView=itemView.findViewById(R.id.mondayFromtimings);
            mondayToTimingsView=itemView.findViewById(R.id.mondayTotimings);
            tuesdayFromTimingsView=itemView.findViewById(R.id.tuesdayFromtimings);
            tuesdayToTimingsView=itemView.findViewById(R.id.tuesdayTotimings);
            wednesdayFromTimingsView=itemView.findViewById(R.id.wednesdayFromtimings);
            wednesdayToTimingsView=itemView.findViewById(R.id.wednesdayTotimings);
            thursdayFromTimingsView=itemView.findViewById(R.id.thursdayFromtimings);
            thursdayToTimingsView=itemView.findViewById(R.id.thursdayTotimings);
            fridayFromTimingsView=itemView.findViewById(R.id.fridayFromtimings);
            fridayToTimingsView=itemView.findViewById(R.id.fridayTotimings);
            saturdayFromTimingsView=itemView.findViewById(R.id.saturdayFromtimings);
            saturdayToTimingsView=itemView.findViewById(R.id.saturdayTotimings);
            sundayFromTimingsView=itemView.findViewById(R.id.sundayFromtimings);
            sundayToTimingsView=itemView.findViewById(R.id.sundayTotimings);
            // The day cards are what binding hides or shows as a whole, together with each day's
            // label view.
            mondayTimingCard=itemView.findViewById(R.id.mondayTimingLayout);
            tuesdayTimingCard=itemView.findViewById(R.id.tuesdayTimingLayout);
            wednesdayTimingCard=itemView.findViewById(R.id.wednesdayTimingLayout);
            thursdayTimingCard=itemView.findViewById(R.id.thursdayTimingLayout);
            fridayTimingCard=itemView.findViewById(R.id.fridayTimingLayout);
            saturdayTimingCard=itemView.findViewById(R.id.saturdayTimingLayout);
            sundayTimingCard=itemView.findViewById(R.id.sundayTimingLayout);

            // The row view is stored as its own tag, so code holding the view can get it back
            // through getTag.
            itemView.setTag(itemView);
        }


    }
}
