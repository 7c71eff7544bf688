/*
 * Shows a numbered list with one row per DoctorModel. Each row shows the entry's 1-based position
 * and its q_title.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class QualificationViewAdapter extends BaseAdapter {

    Context context;
    ArrayList<DoctorModel> doctors;
    /**
     * This field holds only the last number computed. getView sets it again on every call.
     */
    int counter = 1;

    public QualificationViewAdapter(Context context, ArrayList<DoctorModel> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.view_qualification_single_layout, null);
        TextView productName = (TextView) rowView.findViewById(R.id.text);
        TextView textCounter = (TextView) rowView.findViewById(R.id.textCounter);
        // Numbering starts at one, so position 0 shows "1" and position 4 shows "5".
        counter = position + 1;
        textCounter.setText(String.valueOf(counter));
        productName.setText(doctors.get(position).q_title);
        return rowView;
    }
}
