/*
 * Lists documents given as path strings and shows each one's file name and the text after its last
 * dot. A row's views are looked up once per holder, and each bind only resets the two texts.
 * Clicks go through the holder, which reports the current adapter position to a listener set with
 * setOnItemClickListener. With no listener set, a click does nothing.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;

import java.io.File;
import java.util.List;

public class MediaDocumentAdapter extends RecyclerView.Adapter<MediaDocumentAdapter.MediaDocumentViewHolder> {

    private LayoutInflater inflater;
    /**
     * Paths of the documents. Only the last path segment of each is displayed.
     */
    private List<String> files;
    private Context context;

    private MediaDocumentAdapter.OnItemClickListener listener;

    public MediaDocumentAdapter(Context context, List<String> files) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.files = files;
    }

    /**
     * File.getName returns the part after the last separator: "/sdcard/Docs/report.pdf" gives
     * "report.pdf". No file is opened or checked.
     */
    private String getFileName(int file) {
        File f = new File(files.get(file));
        return f.getName();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MediaDocumentAdapter.MediaDocumentViewHolder holder, int position) {
        holder.fileNameTv.setText(getFileName(position));
        holder.extensionTv.setText(getExtension(position));
    }

    @Override
    public MediaDocumentAdapter.MediaDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false applies the layout's size
        // parameters without adding the view. RecyclerView attaches the view itself.
        View view = this.inflater.inflate(R.layout.media_document_item, parent, false);

        return new MediaDocumentAdapter.MediaDocumentViewHolder(view);
    }

    /**
     * Takes the text after the last '.' in the file name, e.g. "report.pdf" gives "pdf". With no
     * '.' lastIndexOf returns -1, so the whole file name is returned.
     */
    private String getExtension(int file) {
        return getFileName(file).substring(getFileName(file).lastIndexOf(".") + 1);
    }

    public class MediaDocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView extensionTv;
        TextView fileNameTv;

        MediaDocumentViewHolder(View itemView) {
            super(itemView);
            fileNameTv = itemView.findViewById(R.id.fileName);
            extensionTv = itemView.findViewById(R.id.fileExtensionTv);
            // The holder itself is the click handler. It is registered once per created row rather
            // than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's index at click time. It can be
            // RecyclerView.NO_POSITION if the data changed since the last layout.
            if (listener != null)
                listener.onItemClick(view, this.getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(MediaDocumentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
