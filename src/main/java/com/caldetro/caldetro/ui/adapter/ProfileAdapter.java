/*
 * Builds a profile menu from a list of OptionItem. Each item carries its own row type, title, icon
 * and click listener, and the header item also carries a person. getItemViewType returns the
 * item's type. onCreateViewHolder turns type 0, 1 or 2 into a header, menu-row or footer holder,
 * and onBindViewHolder casts back to that same class to fill it. The adapter handles no clicks
 * itself; each row installs the listener stored in its item.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.adapter.model.OptionItem;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OptionItem> items;

    /**
     * Keeps the caller's items list itself, while setItems stores a copy.
     */
    public ProfileAdapter(List<OptionItem> items, boolean isStudent, final String fullName, double credit, ProfileMenuListener listener) {
        this.items = items;
    }

    public void setItems(List<OptionItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id. RecyclerView uses it only when stable ids are enabled.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // These type values must match the switch cases below. Values other than 0, 1 and 2 get no
        // holder.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Each case casts to the class that onCreateViewHolder created for that type, so the two
        // switches must change together. An unknown type binds nothing.
        switch (viewType) {
            case 0:
                ((ProfileHeaderViewHolder) holder).bind(items.get(position));
                break;
            case 1:
                ((ProfileItemViewHolder) holder).bind(items.get(position));
                break;
            case 2:
                ((ProfileFooterViewHolder) holder).bind(items.get(position));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_profile_header, parent, false);
                return new ProfileHeaderViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_profile, parent, false);
                return new ProfileItemViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_profile_footer, parent, false);
                return new ProfileFooterViewHolder(view);
            default:
                // Any type outside 0 to 2 ends here, and no view holder is created.
                return null;
        }
    }

    public static class ProfileItemViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private ImageView icon;
        private TextView title;
        private TextView notificationBadge;

        ProfileItemViewHolder(View itemView) {
            super(itemView);
            container    = itemView.findViewById(R.id.container);
            icon         = itemView.findViewById(R.id.itemIv);
            title        = itemView.findViewById(R.id.itemTv);
            notificationBadge = itemView.findViewById(R.id.itemNotificationTv);
        }

        void bind(OptionItem item) {
            container.setOnClickListener(item.getListener());
            // getIconRes must be a valid drawable resource id for ContextCompat.getDrawable.
            icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), item.getIconRes()));
            title.setText(item.getTitle());
            // The badge depends on the exact title text "Notifications". A count of 3 shows "3",
            // and a count of 0 or less hides it.
            if (item.getTitle().equals("Notifications")) {
                if (item.getCount() > 0) {
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setText("" + item.getCount());
                } else {
                    notificationBadge.setVisibility(View.GONE);
                }
            } else {
                // Both else branches hide the badge because holders are recycled. A row reused
                // from the notifications row would otherwise keep its badge.
                notificationBadge.setVisibility(View.GONE);
            }
        }
    }

    public class ProfileFooterViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private ImageView icon;
        private TextView title;

        ProfileFooterViewHolder(View itemView) {
            super(itemView);
            container    = itemView.findViewById(R.id.container);
            icon         = itemView.findViewById(R.id.itemIv);
            title        = itemView.findViewById(R.id.itemTv);
        }

        void bind(OptionItem item) {
            // Same binding as a menu row, except the footer has no badge.
            container.setOnClickListener(item.getListener());
            icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), item.getIconRes()));
            title.setText(item.getTitle());
        }
    }

    public class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView avatar;
        private TextView nameText;

        ProfileHeaderViewHolder(View itemView) {
            super(itemView);
            container    = itemView.findViewById(R.id.container);
            avatar       = itemView.findViewById(R.id.personIv);
            nameText     = itemView.findViewById(R.id.personNameTv);
        }

        void bind(OptionItem item) {
            container.setOnClickListener(item.getListener());
            // Creates an ImageLoader on each bind and loads the person's image, cropped to a
            // circle, into the avatar. The header item must have a person.
            new ImageLoader(itemView.getContext()).load(item.getPerson().getPersonImageUrl(), avatar, ImageLoader.ImageShape.CIRCULAR);
            nameText.setText(item.getPerson().getFullName());
        }
    }

    public interface ProfileMenuListener {

    }
}
