/*
 * Lists a tutor's uploaded documents, showing each file's name, tag and upload time, with a remove
 * icon on every row. A remove tap is only reported to the listener by position. The adapter
 * neither changes files nor notifies itself, so the caller must update the list and then refresh
 * the adapter.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TutorDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FileInfo> files;
    private OnRemoveClickListener listener;

    public TutorDocumentAdapter(List<FileInfo> files, OnRemoveClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates DocumentViewHolder, so this cast holds for every row.
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        documentViewHolder.nameTv.setText(files.get(position).getFileName());
        documentViewHolder.typeTv.setText(files.get(position).getFileTag());

        // The timestamp is in seconds. Multiplying by 1000L gives the milliseconds that Date
        // expects, using long arithmetic.
        Date date = new Date(files.get(position).getTimestamp() * 1000L);
        // The pattern shows the day, the full month name, the year, and 12-hour time with an AM/PM
        // marker, in the default locale. A new formatter is built on every bind.
        Format formatter = new SimpleDateFormat("dd MMMM yyyy, hh:mm a");
        documentViewHolder.dateTv.setText(formatter.format(date));

        // position is the one bound here. If items move without a rebind, it may no longer match
        // the row's current index.
        documentViewHolder.removeIcon.setOnClickListener(v -> listener.onRemoveClick(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_document, parent, false);

        return new DocumentViewHolder(view);
    }

    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView dateTv;
        TextView typeTv;
        ImageView removeIcon;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            this.nameTv = itemView.findViewById(R.id.documentNameTV);
            this.dateTv = itemView.findViewById(R.id.documentDateTV);
            this.typeTv = itemView.findViewById(R.id.documentTypeTV);
            this.removeIcon = itemView.findViewById(R.id.removeDocumentIV);
        }
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }
}
