/*
 * Renders StateVO rows as title-plus-checkbox items, both in the closed spinner and in its
 * drop-down, and keeps a running list of checked rows as AllPeopleModel entries. Each row's
 * checked flag is stored on its StateVO, so a redrawn or recycled row shows the stored state
 * again. A user toggle updates that flag, adds or removes the matching entry in selectedPeople,
 * and then passes both people lists to the VisitSpinnerListener. Row 0 never shows its checkbox.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vallavik.stpharma.Listeners.VisitSpinnerListener;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingTeamLeadSpinnerAdapter extends ArrayAdapter<StateVO>{



    private Context mContext;
    private ArrayList<StateVO> listState;
    private MeetingTeamLeadSpinnerAdapter myAdapter;
    /**
     * Set to true only while getCustomView copies stored state into a checkbox, so the change
     * listener can ignore that programmatic change.
     */
    private boolean isFromView = false;
    VisitSpinnerListener itemListener;
    /**
     * Gets one entry per user check, holding the row id and the marker "checked" in mem_name; the
     * whole list goes to the listener after every user toggle.
     */
    ArrayList<AllPeopleModel> selectedPeople = new ArrayList<>();
    /**
     * Passed to the listener alongside selectedPeople; nothing in this class adds to it.
     */
    ArrayList<AllPeopleModel> unselectedPeople = new ArrayList<>();
    AllPeopleModel selectedPerson;



    public MeetingTeamLeadSpinnerAdapter(Context context, int resource, List<StateVO> objects, VisitSpinnerListener listener) {
        super(context, resource, objects);
        mContext = context;
        // The list passed in must be an ArrayList, or this cast throws ClassCastException; it is
        // the same list the ArrayAdapter holds, so flags written here are what later binds read.
        this.listState = (ArrayList<StateVO>) objects;
        this.myAdapter = this;
        this.itemListener = listener;
    }

    private class ViewHolder {
        private TextView mTextView;
        private CheckBox mCheckBox;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * The closed view and every drop-down row come through here, so they share one layout and one
     * checkbox behaviour. A recycled view gets its ViewHolder back from the tag and skips
     * findViewById.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            LayoutInflater vi = LayoutInflater.from(mContext);
            convertView = vi.inflate(R.layout.visit_teamlead_spinner_item, null);

            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.text);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTextView.setText(listState.get(position).getTitle());

        // To check whether the checked event fires from getView() or from user input
        isFromView = true;
        // A recycled checkbox still has the listener from its previous row, and setChecked fires
        // it; without the flag that old listener would write the previous row's selection and call
        // the listener.
        holder.mCheckBox.setChecked(listState.get(position).isSelected());
        isFromView = false;

        // Row 0 keeps its checkbox hidden so it can't be tapped, though it still gets a listener
        // below.
        if ((position == 0)) {
            holder.mCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        holder.mCheckBox.setTag(position);
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int getPosition = (Integer) buttonView.getTag();
                if (!isFromView) {
                    // The captured position, not the tag, picks the StateVO. For example, checking
                    // row 3 whose id is "17" sets its flag and appends an entry with org_member_id
                    // "17"; unchecking row 3 then removes entries whose id is "17".
                    listState.get(position).setSelected(isChecked);
                    if (listState.get(position).isSelected()) {
                        selectedPerson = new AllPeopleModel();
                        selectedPerson.org_member_id = listState.get(position).getId();
                        selectedPerson.mem_name = "checked";
                        selectedPeople.add(selectedPerson);

                    } else {
                        selectedPerson = new AllPeopleModel();
                        selectedPerson.org_member_id = listState.get(position).getId();
                        for (int i = 0; i < selectedPeople.size(); i++) {
                            if (selectedPeople.get(i).org_member_id.equals(selectedPerson.org_member_id)) {
                                selectedPeople.remove(i);
                            }

                        }
                    }
                    // Called after every user toggle, checked or unchecked, with the adapter's own
                    // lists rather than copies.
                    itemListener.onItemClick(selectedPeople, unselectedPeople);
                }
            }
        });


        return convertView;
    }


}
