/*
 * Filtering happens on a worker thread over the notifications kept from the constructor, and the
 * matches are then set as the adapter's mList on the main thread before notifyDataSetChanged. The
 * kept list is never modified, so each query searches every notification and a cleared query shows
 * them all.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.NotificationRecViewAdapter;
import com.vallavik.stpharma.Model.NotificationModel;

import java.util.ArrayList;

/**
 * Narrows the notifications by their text (what each row shows), ignoring case, and hands the
 * result to the adapter.
 */
public class NotificationCustomFilter extends Filter {

    NotificationRecViewAdapter adapter;

    ArrayList<NotificationModel> notifications;

    public NotificationCustomFilter(ArrayList<NotificationModel> notifications, NotificationRecViewAdapter adapter) {
        this.adapter = adapter;
        this.notifications = notifications;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing here and on each text makes "due" match a notification_text of "Payment
            // Due", seen as "PAYMENT DUE".
            constraint = constraint.toString().toUpperCase();

            ArrayList<NotificationModel> TempNotificationList = new ArrayList<>();

            for (int i = 0; i < notifications.size(); i++) {
                // Every notification_text must be non-null for this comparison.
                if (notifications.get(i).notification_text.toUpperCase().contains(constraint)) {

                    TempNotificationList.add(notifications.get(i));
                }
            }

            filterResults.count = TempNotificationList.size();
            filterResults.values = TempNotificationList;

        } else {
            filterResults.count = notifications.size();
            // An empty or null query passes the kept list itself to the adapter.
            filterResults.values = notifications;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<NotificationModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
