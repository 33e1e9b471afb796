/*
 * Shows the image files saved for one chat dialog in a four-column grid and opens a swipeable
 * viewer at the tapped image. newInstance stores the dialog id in the arguments and onCreate reads
 * it back. onCreateView clears imagePaths, rescans the dialog's folder under
 * QuickbloxInstantMessaging.NEW_PATH and gives the list to a MediaImageAdapter. A tap goes through
 * onItemClick to openImageViewer, which passes the full path list, the tapped image's index and
 * the dialog id to ImageSwipingActivity.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.ui.adapter.MediaImageAdapter;
import com.caldetro.caldetro.ui.chat.activity.ImageSwipingActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ImagesFragment extends Fragment implements MediaImageAdapter.OnMediaItemClickListener {

    /**
     * Static, so every ImagesFragment instance shares it, and each loadImages call overwrites it
     * with the folder of the dialog it was given.
     */
    static File mediaDirectory;

    private MediaImageAdapter adapter;
    private RecyclerView recyclerView;
    private String dialogId;
    /**
     * Declared as an ArrayList instance, which lets openImageViewer cast it to ArrayList and put
     * it in the intent.
     */
    private List<String> imagePaths = new ArrayList<>();

    private void loadImages(final String dialogId) {
        mediaDirectory = new File(QuickbloxInstantMessaging.NEW_PATH + dialogId + "/");
        // Matching is case-sensitive on a dot plus one of these endings: "a.jpg" and "b.jpeg"
        // pass, while "c.JPG" does not.
        final String[] extensions = new String[]{"png", "jpg", "jpeg"};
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
        if (mediaDirectory.isDirectory()) {
            File[] files = mediaDirectory.listFiles(fileFilter);
            for (File file : files) {
                try {
                    if (file.exists()) {
                        imagePaths.add(file.getAbsolutePath());
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Finds the position of currentImagePath in imagePaths so the viewer can open at that image.
     * index always equals i, and if the path appears more than once the last match wins. For
     * example, with paths [a, b, c] and b tapped, startIndex becomes 1. An empty or unmatched path
     * leaves startIndex at 0, so the viewer opens at the first image.
     */
    private void openImageViewer(String currentImagePath) {
        int index = 0;
        int startIndex = 0;
        for (int i = 0; i< imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            if (!TextUtils.isEmpty(currentImagePath) && path.equals(currentImagePath)) {
                startIndex = index;
            }
            index++;
        }
        Intent intent = new Intent(getContext(), ImageSwipingActivity.class);
        // The viewer receives the whole list, so swiping moves through every image in the dialog
        // in listing order.
        intent.putStringArrayListExtra("IMAGES_PATH", (ArrayList<String>) imagePaths);
        intent.putExtra("STARTING_INDEX", startIndex);
        intent.putExtra("DIALOG_ID", dialogId);
        startActivity(intent);
    }

    public static ImagesFragment newInstance(String dialogId) {
        ImagesFragment imagesFragment = new ImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_ID", dialogId);
        imagesFragment.setArguments(bundle);
        return imagesFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        openImageViewer(adapter.getItem(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogId = getArguments().getString("DIALOG_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        // Clearing first stops a recreated view from showing each image twice, because the list
        // outlives the view.
        imagePaths.clear();
        loadImages(dialogId);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new MediaImageAdapter(getContext(), imagePaths);
        adapter.setOnMediaItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
