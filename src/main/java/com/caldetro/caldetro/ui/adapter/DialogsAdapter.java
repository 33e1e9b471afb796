package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.util.AnalyticsBundles;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.util.InitialAvatarFactory;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Uses two view types. Type 1 is the support dialog, drawn with the header layout. Type 0 is every
 * other dialog.
 */
public class DialogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Dialog> dialogs;
    private OnDialogClickListener listener;

    private ImageLoader imageLoader;

    /**
     * prepareDialogs sorts and reorders the caller's list in place before copying it. A null list
     * becomes an empty one.
     */
    public DialogsAdapter(Context context, List<Dialog> dialogs, OnDialogClickListener listener) {
        this.context = context;
        this.dialogs = prepareDialogs(dialogs);
        this.listener = listener;

        // One loader is shared by every holder this adapter creates.
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getItemCount() {
        return dialogs == null ? 0 : dialogs.size();
    }

    // The item id is the sum of the occupant ids
    @Override
    public long getItemId(int position) {
        // For example, occupants 12 and 30 give 42. The same occupants in any order give the same
        // id. A null occupant id throws on unboxing.
        long id = 0;
        for (Integer identifier : dialogs.get(position).getOccupantsIds())
            id += identifier;
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return dialogs.get(position).isSupport() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type matches getItemViewType for this position. The last row is bound
        // without a divider.
        switch (holder.getItemViewType()) {
            case 0:
                DialogViewHolder dholder = (DialogViewHolder) holder;
                dholder.bind(dialogs.get(position), position != dialogs.size() - 1);
                break;
            case 1:
                DialogHeaderViewHolder dhholder = (DialogHeaderViewHolder) holder;
                dhholder.bind(dialogs.get(position), position != dialogs.size() - 1);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_header, parent, false);
                return new DialogHeaderViewHolder(headerView);
            // Any unexpected view type falls back to the regular dialog layout.
            default:
            case 0:
                View dialogView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog, parent, false);
                return new DialogViewHolder(dialogView);
        }
    }

    /**
     * Row for the support dialog, which prepareDialogs places first.
     */
    public class DialogHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView lastMessageView;
        TextView unreadView;
        TextView timeView;
        View containerView;
        ImageView tutorImage, groupImage;
        View dividerView;

        DialogHeaderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dialog_name);
            lastMessageView = itemView.findViewById(R.id.dialog_last_message);
            unreadView = itemView.findViewById(R.id.dialog_unread_messages);
            timeView = itemView.findViewById(R.id.dialog_time);
            containerView = itemView.findViewById(R.id.dialog_container);
            tutorImage = itemView.findViewById(R.id.tutorIv);
            groupImage = itemView.findViewById(R.id.groupIv);
            dividerView = itemView.findViewById(R.id.divider);
        }

        void bind(Dialog dialog, boolean showDivider) {
            // Group chats show the fixed group image. Other dialogs load the dialog image even
            // when it is empty; there is no initial fallback in this row.
            if (dialog.getChatInfo().isGroupChat()) {
                groupImage.setVisibility(View.VISIBLE);
                tutorImage.setVisibility(View.GONE);
            } else {
                imageLoader.load(dialog.getDialogImage(), tutorImage, ImageLoader.ImageShape.CIRCULAR);
                groupImage.setVisibility(View.GONE);
                tutorImage.setVisibility(View.VISIBLE);
            }

            // In this row a group chat is also labelled as support. A tutor sees whichever of the
            // first two recipients is not themselves, so the recipients must hold Person objects
            // and at least two entries when the first one is the user.
            if (dialog.getChatInfo().isGroupChat() || dialog.getName().equals("Caldetro Support"))
                nameView.setText(context.getString(R.string.caldetro_support));
            else if (!Dialog.isUserATutor(context, dialog))
                nameView.setText(dialog.getChatInfo().getTutor().getPerson().getNameWithHiddenLastName());
            else if (((Person) dialog.getChatInfo().getRecipients().get(0)).getId().equals(AnalyticsBundles.loadPerson(context).getId()))
                nameView.setText(((Person) dialog.getChatInfo().getRecipients().get(1)).getFullName());
            else
                nameView.setText(((Person) dialog.getChatInfo().getRecipients().get(0)).getFullName());

            Typeface mTypefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            lastMessageView.setTypeface(mTypefaceLight);
            timeView.setTypeface(mTypefaceLight);

            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            nameView.setTypeface(mTypeface);

            String lastMessage = TextUtils.isEmpty(dialog.getLastMessage()) ? "--" : dialog.getLastMessage();
            lastMessageView.setText(lastMessage);

            if (dialog.getUnreadMessageCount() > 0) {
                // A null typeface here replaces the light one set above with the default family in
                // bold.
                lastMessageView.setTypeface(null, Typeface.BOLD);
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText(String.valueOf(dialog.getUnreadMessageCount()));
            } else {
                lastMessageView.setTypeface(null, Typeface.NORMAL);
                unreadView.setVisibility(View.GONE);
            }

            // A timestamp of 0 means no message yet. The help prompt replaces the last-message
            // text, and the time view is not updated.
            if (dialog.getLastMessageDateSent() == 0) {
                lastMessageView.setText(context.getString(R.string.need_help));
            } else {
                Calendar lastActive = Calendar.getInstance();
                // The timestamp is in seconds. The long literal keeps the multiplication in long
                // arithmetic; 1,700,000,000 s times 1000 is 1.7e12 ms, far beyond int range.
                lastActive.setTimeInMillis(dialog.getLastMessageDateSent() * 1000l);
                Calendar now = Calendar.getInstance();
                int dateResult = TimeUtil.compareCalendar(now, lastActive);
                if (dateResult == 0) {
                    timeView.setText(TimeUtil.getReadableHour(dialog.getLastMessageDateSent()));
                } else if (dateResult == -1) {
                    timeView.setText(context.getString(R.string.yesterday));
                } else {
                    timeView.setText(TimeUtil.getShortDateWithReferenceYear(lastActive));
                }
            }

            containerView.setOnClickListener(v -> listener.onDialogClick(dialog));

            // findViewById returns null when the layout has no divider view, so it is checked
            // before use.
            if (dividerView != null) {
                if (showDivider)
                    dividerView.setVisibility(View.VISIBLE);
                else
                    dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for every dialog other than the support one.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView lastMessageView;
        TextView unreadView;
        TextView timeView;
        View containerView;
        ImageView tutorImage, groupImage;
        ImageView initialImage;
        View dividerView;

        DialogViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dialog_name);
            lastMessageView = itemView.findViewById(R.id.dialog_last_message);
            unreadView = itemView.findViewById(R.id.dialog_unread_messages);
            timeView = itemView.findViewById(R.id.dialog_time);
            containerView = itemView.findViewById(R.id.dialog_container);
            tutorImage = itemView.findViewById(R.id.tutorIv);
            groupImage = itemView.findViewById(R.id.groupIv);
            dividerView = itemView.findViewById(R.id.divider);
            initialImage = itemView.findViewById(R.id.initial_image);
        }

        void bind(Dialog dialog, boolean showDivider) {

            // Exactly one of the three avatar views is left visible: the group image, the loaded
            // dialog image, or the initial.
            if (dialog.getChatInfo().isGroupChat()) {
                groupImage.setVisibility(View.VISIBLE);
                tutorImage.setVisibility(View.GONE);
                initialImage.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(dialog.getDialogImage())) {
                imageLoader.load(dialog.getDialogImage(), tutorImage, ImageLoader.ImageShape.CIRCULAR);
                initialImage.setVisibility(View.GONE);
                groupImage.setVisibility(View.GONE);
                tutorImage.setVisibility(View.VISIBLE);
            } else {
                // No image: show the first letter of the dialog name
                String initial = String.valueOf(dialog.getName().charAt(0));
                InitialAvatarFactory imageDrawable = InitialAvatarFactory.builder()
                        .build(initial, context.getResources().getColor(R.color.azure_radiance));
                initialImage.setImageDrawable(imageDrawable);

                initialImage.setVisibility(View.VISIBLE);
                groupImage.setVisibility(View.GONE);
                tutorImage.setVisibility(View.GONE);
            }

            // Unlike the header row, a group chat shows its own name here. Support is recognised
            // only by this exact name.
            if (dialog.getName().equals("Caldetro Support"))
                nameView.setText(context.getString(R.string.caldetro_support));
            else if (dialog.getChatInfo().isGroupChat())
                nameView.setText(dialog.getName());
            else if (!Dialog.isUserATutor(context, dialog))
                nameView.setText(dialog.getChatInfo().getTutor().getPerson().getNameWithHiddenLastName());
            else if (((Person) dialog.getChatInfo().getRecipients().get(0)).getId().equals(AnalyticsBundles.loadPerson(context).getId()))
                nameView.setText(((Person) dialog.getChatInfo().getRecipients().get(1)).getFullName());
            else
                nameView.setText(((Person) dialog.getChatInfo().getRecipients().get(0)).getFullName());

            Typeface mTypefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            lastMessageView.setTypeface(mTypefaceLight);
            timeView.setTypeface(mTypefaceLight);

            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            nameView.setTypeface(mTypeface);

            String lastMessage = TextUtils.isEmpty(dialog.getLastMessage()) ? "--" : dialog.getLastMessage();
            lastMessageView.setText(lastMessage);

            if (dialog.getUnreadMessageCount() > 0) {
                lastMessageView.setTypeface(null, Typeface.BOLD);
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText(String.valueOf(dialog.getUnreadMessageCount()));
            } else {
                lastMessageView.setTypeface(null, Typeface.NORMAL);
                unreadView.setVisibility(View.GONE);
            }

            if (dialog.getLastMessageDateSent() == 0) {
                // With no message yet, the last-message text becomes "--" and the time view is not
                // updated.
                lastMessageView.setText("--");
            } else {
                Calendar lastActive = Calendar.getInstance();
                lastActive.setTimeInMillis(dialog.getLastMessageDateSent() * 1000l);
                Calendar now = Calendar.getInstance();
                int dateResult = TimeUtil.compareCalendar(now, lastActive);
                if (dateResult == 0) {
                    timeView.setText(TimeUtil.getReadableHour(dialog.getLastMessageDateSent()));
                } else if (dateResult == -1) {
                    timeView.setText(context.getString(R.string.yesterday));
                } else {
                    timeView.setText(TimeUtil.getShortDateWithReferenceYear(lastActive));
                }
            }

            containerView.setOnClickListener(v -> listener.onDialogClick(dialog));

            if (dividerView != null) {
                if (showDivider)
                    dividerView.setVisibility(View.VISIBLE);
                else
                    dividerView.setVisibility(View.GONE);
            }
        }
    }

    // Sorts the dialogs and moves the support dialog to the top
    private List<Dialog> prepareDialogs(List<Dialog> rawDialogs) {
        if (rawDialogs == null)
            return new ArrayList<>();

        // Sorts the caller's list in place using Dialog's natural ordering.
        java.util.Collections.sort(rawDialogs);
        Dialog support = null;

        // At most one support dialog is kept. Each match is removed, and only the last one matched
        // is put back at index 0.
        for (int i = 0; i < rawDialogs.size(); i++) {
            if (rawDialogs.get(i).isSupport()) {
                support = rawDialogs.get(i);
                rawDialogs.remove(i);
            }
        }

        if (support != null)
            rawDialogs.add(0, support);

        // Returns a copy, so later changes to the caller's list do not reach the adapter.
        return new ArrayList<>(rawDialogs);
    }

    /**
     * Replaces all rows. When the HIDE_DISABLED preference is set, disabled chats are filtered
     * out. Both branches copy first, so unlike the constructor the caller's list is not reordered.
     * dialogs must not be null.
     */
    public void updateDialogs(List<Dialog> dialogs) {

        List<Dialog> visibleDialogs;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("HIDE_DISABLED", false)) {
            visibleDialogs = new ArrayList<>();
            for (Dialog d : dialogs)
                if (!d.getChatInfo().isDisabled())
                    visibleDialogs.add(d);
        } else
            visibleDialogs = new ArrayList<>(dialogs);

        this.dialogs = prepareDialogs(visibleDialogs);

        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog);
    }

}
