/*
 * Shows the document files saved for one chat dialog as a vertical list and opens whichever one is
 * tapped. newInstance stores the dialog id in the arguments and onCreate reads it back. Each
 * onCreateView clears filePaths, rescans that dialog's folder under
 * QuickbloxInstantMessaging.NEW_PATH and passes the list to a MediaDocumentAdapter. The adapter
 * reports taps through onItemClick with a position that indexes filePaths, so the adapter's order
 * and filePaths must stay the same.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.ui.adapter.MediaDocumentAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class DocumentsFragment extends Fragment implements MediaDocumentAdapter.OnItemClickListener {

    /**
     * Static, so every DocumentsFragment instance shares it, and each loadFiles call overwrites it
     * with the folder of the dialog it was given.
     */
    static File mediaDirectory;

    private MediaDocumentAdapter adapter;
    private RecyclerView recyclerView;
    private String dialogId;
    /**
     * Absolute paths of the files that matched, in listing order; the adapter is built from this
     * list and onItemClick indexes into it.
     */
    private List<String> filePaths = new ArrayList<>();

    private void loadFiles(final String dialogId) {
        mediaDirectory = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");
        // The filter matches case-sensitively on a dot plus one of these endings: "notes.pdf"
        // passes, while "notes.PDF" and "mypdf" do not.
        final String[] extensions = new String[]{"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "rtf"};
        FilenameFilter fileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                for (String ext : extensions) {
                    if (name.endsWith('.' + ext)) {
                        return true;
                    }
                }
                return false;
            }
        };
        // If the dialog has no folder yet, nothing is added and the list stays empty.
        if (mediaDirectory.isDirectory()) {
            File[] files = mediaDirectory.listFiles(fileFilter);
            for (File file : files) {
                try {
                    if (file.exists()) {
                        filePaths.add(file.getAbsolutePath());
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    public static DocumentsFragment newInstance(String dialogId) {
        DocumentsFragment documentsFragment = new DocumentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_ID", dialogId);
        documentsFragment.setArguments(bundle);
        return documentsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position is used directly as an index into filePaths, which the adapter was
        // built from.
        File file = new File(filePaths.get(position));
        FileUtils.openFile(getContext(), file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        dialogId = getArguments().getString("DIALOG_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        // Clearing first stops a recreated view from listing each file twice, because the list
        // outlives the view.
        filePaths.clear();
        loadFiles(dialogId);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MediaDocumentAdapter(getContext(), filePaths);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
