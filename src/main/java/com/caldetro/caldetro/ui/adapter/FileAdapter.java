/*
 * Binds FileInfo items from BaseListAdapter's items list into rows that show a position-numbered
 * name, the extension and a date. On a click, the item's URL is turned into a local file name
 * inside the chat files folder. A file already at that path is opened at once. Otherwise Firebase
 * Storage downloads the file into that path while the row's progress bar is visible, and the file
 * is opened on success. A failed download removes what was written and shows a toast.
 */
package com.caldetro.caldetro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.ui.view.BaseListAdapter;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.FileUtils;

import java.io.File;
import java.util.Calendar;

/**
 * Lists chat files. A click opens a local copy of the file if one exists and otherwise fetches it
 * first. Deletion is passed to deleteListener.
 */
public class FileAdapter extends BaseListAdapter<FileInfo> {
    private OnFileDeleteListener deleteListener;

    public FileAdapter(OnFileDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public BaseListAdapter<FileInfo>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, null);

        return new FileViewHolder(view);
    }

    @Override
    public void bindItem(BaseListAdapter<FileInfo>.ItemViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public void onItemClick(View view, int position, FileInfo itemToBind) {
        // Creates the local files folder, and any missing parent folders, before a download writes
        // into it.
        File dir = new File(QuickbloxInstantMessaging.FILES_PATH);
        if (!dir.exists())
            dir.mkdirs();

        String url = itemToBind.getUrl();
        String extension;

        // The extension keeps its leading dot and stops before a query string if there is one: a
        // URL ending in "/notes.pdf?alt=media" gives ".pdf". This needs the last '.' in the URL to
        // come before the last '?'.
        if (url.lastIndexOf("?") != -1)
            extension = url.substring(url.lastIndexOf("."), url.lastIndexOf("?"));
        else
            extension = url.substring(url.lastIndexOf("."));

        // Each '.', '/' and '-' in the URL becomes 'a', so the whole URL collapses into a single
        // file name with no folder separators. The same URL always maps to the same name, which is
        // what lets the exists check below find an earlier download.
        url = url
                .replace(".", "/")
                .replace("/", "a")
                .replace("-", "a")
                .replace("https://", "");

        // Appending the extension gives the local name a real suffix such as ".pdf".
        url = url + extension;

        File file = new File(dir, url);
        // A file already at this path counts as a finished download and is opened without any
        // network access.
        if (file.exists()) {
            FileUtils.openFile(view.getContext(), file);
        }
        else {
            // The progress bar is looked up inside the clicked view, so only this row shows
            // download progress.
            ProgressBar progressBar = view.findViewById(R.id.fileProgress);
            progressBar.setVisibility(View.VISIBLE);

            // getReferenceFromUrl resolves the stored URL back to a Firebase Storage reference,
            // and getFile writes its content into the local path computed above.
            FileDownloadTask task = FirebaseStorage.getInstance().getReferenceFromUrl(itemToBind.getUrl()).getFile(file);
            task.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> {
                progressBar.setVisibility(View.GONE);

                FileUtils.openFile(view.getContext(), file);
            });
            task.addOnFailureListener(e -> {
                progressBar.setVisibility(View.GONE);
                // Deleting the partly written file keeps the exists check from later opening an
                // incomplete download.
                file.delete();

                Toast.makeText(view.getContext(), R.string.failed_download_file, Toast.LENGTH_SHORT).show();
            });
        }
    }

    public class FileViewHolder extends BaseListAdapter<FileInfo>.ItemViewHolder {
        private TextView extensionTv;
        private TextView dateTv;
        private TextView nameTv;
        private View deleteButton;

        FileViewHolder(View itemView) {
            super(itemView);

            this.extensionTv = itemView.findViewById(R.id.fileExtensionTv);
            this.dateTv = itemView.findViewById(R.id.fileDateTv);
            this.nameTv = itemView.findViewById(R.id.fileNameTv);
            this.deleteButton = itemView.findViewById(R.id.deleteFile);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        }

        private void bind(FileInfo fileInfo, int position) {
            Calendar date = Calendar.getInstance();
            // The timestamp is read as seconds and multiplied into milliseconds. The 1000L keeps
            // the product in long arithmetic, so large values do not overflow an int.
            date.setTimeInMillis(fileInfo.getTimestamp() * 1000L);

            extensionTv.setText(fileInfo.getFileExtension());
            // The shown name comes from the row position and the extension, formatted through the
            // file_x_dot_y string. The stored file name is not used.
            nameTv.setText(itemView.getContext().getString(R.string.file_x_dot_y, String.valueOf(position), fileInfo.getFileExtension()));
            dateTv.setText(TimeUtil.getDateWithReferenceYear(date));

            // position is fixed at bind time, so the listener gets the index the row had when it
            // was last bound.
            deleteButton.setOnClickListener(v -> deleteListener.onDeleteClick(position));
        }
    }

    public interface OnFileDeleteListener {
        void onDeleteClick(int position);
    }
}
