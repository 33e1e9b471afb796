/*
 * Shows a list of people to invite, each row holding a name, a phone number and a remove icon.
 * Removal is only reported through OnInviteeRemoveListener; the row leaves the list only when the
 * caller passes a new list to setInvitees.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Invitee;

import java.util.ArrayList;
import java.util.List;

public class InviteeAdapter extends RecyclerView.Adapter<InviteeAdapter.InviteeViewHolder> {

    private List<Invitee> invitees;
    private OnInviteeRemoveListener removeListener;

    public InviteeAdapter(OnInviteeRemoveListener listener){
        removeListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteeViewHolder holder, int position) {
        Invitee invitee = invitees.get(position);
        holder.nameView.setText(invitee.getName());
        holder.phoneView.setText(invitee.getPhoneNumber());
        // Each bind captures the current invitee, so a recycled row reports the one it now shows.
        holder.removeView.setOnClickListener(view -> removeListener.onRemove(invitee));
    }

    @Override
    public int getItemCount() {
        // Zero until setInvitees has been called at least once.
        return invitees == null ? 0 : invitees.size();
    }

    @NonNull
    @Override
    public InviteeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitee, null);
        return new InviteeViewHolder(view);
    }

    public void setInvitees(List<Invitee> invitees) {
        // Copies the given list, so later changes the caller makes to it have no effect until
        // setInvitees is called again.
        this.invitees = new ArrayList<>(invitees);
        notifyDataSetChanged();
    }

    public class InviteeViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView phoneView;
        ImageView removeView;

        public InviteeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameTv);
            phoneView = itemView.findViewById(R.id.phoneTv);
            removeView = itemView.findViewById(R.id.removeIv);
        }
    }

    public interface OnInviteeRemoveListener{
        void onRemove(Invitee invitee);
    }
}
