/*
 * Shows people's names in a list view. Tapping a name removes that person from the backing list,
 * refreshes the list and sets the "visit_people_changed" preference to "true". Because the list is
 * the caller's reference, other code holding it sees the removal.
 */
package com.vallavik.stpharma.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class PeopleSelectionAdapter extends BaseAdapter {

    Context context;
    ArrayList<AllPeopleModel> people;
    /**
     * Holds the tag given to the constructor.
     */
    String label;


    private ProgressDialog dialog;
    String userId;
    String userToken;
    String orgId;

    public PeopleSelectionAdapter(Context context, ArrayList<AllPeopleModel> people, String tag) {

        this.context = context;
        this.people = people;
        this.label = tag;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int i) {
        return people.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift after a removal.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        TextView tv;

        // A new ProgressDialog is created and three preferences are reread on every getView call,
        // overwriting the fields each time.
        dialog = new ProgressDialog(context, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no row view is
        // recycled.
        view = inflator.inflate(R.layout.customlayout, null);

        tv = view.findViewById(R.id.text);
        tv.setText(people.get(position).mem_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // remove(Object) removes the first element equal to the one at the position bound
                // when the view was created. notifyDataSetChanged then rebuilds the rows, so the
                // positions match the shortened list.
                people.remove(people.get(position));
                notifyDataSetChanged();

                PrefsManager.write("visit_people_changed","true");

            }
        });
        return view;
    }


}
