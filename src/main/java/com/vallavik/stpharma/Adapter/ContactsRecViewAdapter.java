/*
 * Shows teams and contacts in one RecyclerView, and each row's isGroup value decides which name,
 * description, picture and target screen it uses. onBindViewHolder builds one click listener per
 * row and gives it to both the row and its location button, so both start the same activity with
 * the row's model. getFilter builds a single Filter on its first call and captures the list as it
 * is then. Each pass searches that captured list, and publishResults swaps mList for the matches,
 * so getItemCount and binding follow the filtered rows.
 */
package com.vallavik.stpharma.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Chat.WalkieTalkieActivity;
import com.vallavik.stpharma.Activities.Location.LocationUserActivity;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The chats list: groups (isGroup "1", the user's teams) open their team chat, contacts open their
 * last position on the map. Both go on as the model under "OBJ".
 */
public class ContactsRecViewAdapter extends RecyclerView.Adapter<ContactsRecViewAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Holds the rows currently shown; publishResults replaces it with a new list on every filter
     * pass.
     */
    public ArrayList<ContactModel> mList;
    /**
     * Built lazily by getFilter and reused on every later call.
     */
    private Filter filter;

    public ContactsRecViewAdapter(Context context, ArrayList<ContactModel> list) {
        mContext = context;
        mList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView contactImage;
        TextView nameText, detailText;
        ImageView locationButton;

        public ViewHolder(View itemView) {
            super(itemView);
            contactImage = itemView.findViewById(R.id.contact_user_profileImage);
            nameText = itemView.findViewById(R.id.contactNameTV);
            detailText = itemView.findViewById(R.id.contactDetailTV);
            locationButton = itemView.findViewById(R.id.locationBtn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_single_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ContactModel model = mList.get(position);
        // Any isGroup value other than "1", such as "0", treats the row as a contact.
        final boolean group = model.isGroup.equals("1");
        holder.nameText.setText(group ? model.team_name : model.contact_name);
        holder.detailText.setText(group ? model.team_desc : model.contact_party);
        holder.locationButton.setVisibility(group ? View.GONE : View.VISIBLE);
        // Only contacts with a non-empty sub_image load a remote picture. The else branch also
        // resets a recycled holder that may still show a previous contact's picture.
        if (!group && !model.sub_image.equals("")) {
            // Glide decodes at 200x200, crops to the centre and skips the fade. It keeps both
            // original and transformed images on disk, and shows the loading drawable while
            // loading and on failure.
            Glide.with(mContext)
                    .load(model.sub_image)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.contactImage);
        } else {
            holder.contactImage.setImageResource(R.drawable.default_icon);
        }

        // group and model are final, so the listener captures this row's values rather than the
        // position.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, group ? WalkieTalkieActivity.class : LocationUserActivity.class);
                intent.putExtra("OBJ", model);
                mContext.startActivity(intent);
            }
        };
        holder.itemView.setOnClickListener(open);
        // The button is GONE for groups, so for them only the row click starts the team chat.
        holder.locationButton.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Narrows the whole list (as the adapter got it) by the contact's or group's name, ignoring case. */
    @Override
    public Filter getFilter() {
        if (filter != null) {
            return filter;
        }
        // Captured once, so every pass searches this first list even after mList has been
        // replaced. That is what lets a wider query bring back rows a narrower one removed.
        final ArrayList<ContactModel> all = mList;
        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ContactModel> found = new ArrayList<>();
                for (ContactModel model : all) {
                    String name = model.isGroup.equals("1") ? model.team_name : model.contact_name;
                    // An empty query is contained in every name, so it restores the whole captured
                    // list. For example, "ann" upper-cased to "ANN" matches "Joanne" as "JOANNE".
                    if (name.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        found.add(model);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // mList becomes a new list; the captured list is left as it was.
                mList = (ArrayList<ContactModel>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
