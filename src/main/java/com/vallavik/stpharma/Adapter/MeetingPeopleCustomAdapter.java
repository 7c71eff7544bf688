/*
 * Suggests people by name for an autocomplete view. getFilter returns nameFilter, which matches a
 * case-insensitive prefix of mem_name against allPeople, a copy taken at construction, and
 * publishResults swaps the adapter's contents for the matches. getView draws each suggestion with
 * item_autocomplete, showing only mem_name.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class MeetingPeopleCustomAdapter extends ArrayAdapter<AllPeopleModel> {

    ArrayList<AllPeopleModel> peopleList;

    ArrayList<AllPeopleModel> filteredPeople,allPeople;

    Context context;

    public MeetingPeopleCustomAdapter(Context context, ArrayList<AllPeopleModel> people) {
        super(context, android.R.layout.simple_list_item_1,people);
        // peopleList is the list handed to ArrayAdapter, so clear and add in publishResults change
        // the caller's list too. allPeople is a separate copy, so filtering never loses the full
        // set.
        this.peopleList = people;
        this.allPeople = new ArrayList<>(people);
        this.filteredPeople = new ArrayList<>(people);
        this.context = context;
    }

    @Override
    public Filter getFilter()
    {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text placed in the input when a suggestion is picked is the person's mem_name.
            return ((AllPeopleModel) resultValue).mem_name;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null){
                ArrayList<AllPeopleModel> filteredPeople = new ArrayList<>();
                for (AllPeopleModel partylistModel : allPeople) {
                    // Both sides are lowercased before the prefix test: "ra" keeps "Ravi" and
                    // "Rahul" but not "Kiran".
                    if (partylistModel.mem_name.toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        filteredPeople.add(partylistModel);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredPeople;
                filterResults.count = filteredPeople.size();
                return filterResults;
            }
            else {
                // A null constraint yields count 0, which publishResults treats as no change.
                return  new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<AllPeopleModel> filterList = (ArrayList<AllPeopleModel>) results.values;
            // With no matches the adapter keeps its previous suggestions; otherwise it is cleared
            // and refilled with the matches in allPeople order.
            if(results != null && results.count > 0){
                clear();
                for(AllPeopleModel PMObj:filterList){
                    add(PMObj);
                    notifyDataSetChanged();
                }
            }

        }
    };

    @NonNull
    @Override
    public View getView(int position,@Nullable View convertView, @NonNull ViewGroup parent) {
        AllPeopleModel item = getItem(position);
        View v = convertView;
        // Reuses convertView when one is given, inflating item_autocomplete only for new rows.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.item_autocomplete, parent, false);
        }
        TextView name = (TextView) v.findViewById(R.id.partyName);
        if (item!=null)
            name.setText(item.mem_name);
        return v;

    }

}
