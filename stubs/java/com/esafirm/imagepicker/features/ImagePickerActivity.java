// Stand-in for esafirm ImagePicker's picker screen (not served): lists the image files of the
// device's DCIM and Pictures folders (and their sub-folders), newest first, optionally grouped by
// folder; tapping picks. A single pick in ReturnMode ALL/GALLERY_ONLY returns at once; otherwise
// picks are toggled (up to the limit) and "Done" returns them.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImagePickerActivity extends Activity {

    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final List<File> images = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private final Map<String, List<File>> folders = new LinkedHashMap<>();
    private List<File> shownImages;
    private String openFolder;

    private TextView title;
    private ListView list;
    private Button done;
    private ArrayAdapter<String> adapter;

    private boolean single;
    private int limit;
    private boolean folderMode;
    private boolean returnAtOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(ImagePicker.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        single = intent.getBooleanExtra(ImagePicker.EXTRA_SINGLE, false);
        limit = intent.getIntExtra(ImagePicker.EXTRA_LIMIT, Integer.MAX_VALUE);
        folderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);
        String returnMode = intent.getStringExtra(ImagePicker.EXTRA_RETURN_MODE);
        returnAtOnce = (single || limit == 1)
                && (ReturnMode.ALL.name().equals(returnMode) || ReturnMode.GALLERY_ONLY.name().equals(returnMode));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        list = new ListView(this);
        done = new Button(this);
        done.setText("Done");
        done.setEnabled(false);
        done.setVisibility(returnAtOnce ? View.GONE : View.VISIBLE);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);

        // Rows are plain text, either a file name with a tick when picked or a folder name with
        // its image count, with no thumbnails, unlike the library's grid of image previews.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));

        // Images are found by walking DCIM and Pictures and matching file name extensions, whereas
        // the library queries the MediaStore, so images it would list from other folders are not
        // offered here.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : images) {
            String folder = file.getParentFile() == null ? "" : file.getParentFile().getName();
            List<File> inFolder = folders.get(folder);
            if (inFolder == null) {
                inFolder = new ArrayList<>();
                folders.put(folder, inFolder);
            }
            inFolder.add(file);
        }
        if (folderMode) {
            showFolders();
        } else {
            showImages(null, images);
        }
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (isImage(file)) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void showFolders() {
        openFolder = null;
        shownImages = null;
        title.setText(getIntent().getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE));
        adapter.clear();
        for (Map.Entry<String, List<File>> folder : folders.entrySet()) {
            adapter.add(folder.getKey() + " (" + folder.getValue().size() + ")");
        }
    }

    private void showImages(String folder, List<File> files) {
        openFolder = folder;
        shownImages = files;
        title.setText(getIntent().getStringExtra(ImagePicker.EXTRA_IMAGE_TITLE));
        refreshImageRows();
    }

    private void refreshImageRows() {
        adapter.clear();
        for (File file : shownImages) {
            adapter.add((isSelected(file) ? "\u2713 " : "") + file.getName());
        }
        done.setEnabled(!selected.isEmpty());
    }

    private boolean isSelected(File file) {
        for (Image image : selected) {
            if (image.getPath().equals(file.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private void onRowClick(int position) {
        if (shownImages == null) {
            String folder = new ArrayList<>(folders.keySet()).get(position);
            showImages(folder, folders.get(folder));
            return;
        }
        File file = shownImages.get(position);
        if (isSelected(file)) {
            selected.removeIf(image -> image.getPath().equals(file.getAbsolutePath()));
        } else {
            if (single || limit == 1) {
                selected.clear();
            } else if (selected.size() >= limit) {
                Toast.makeText(this, "You can select up to " + limit + " images", Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is the hash of the absolute path, not a MediaStore id as in the library, so
            // two different paths can share an id.
            selected.add(new Image(file.getAbsolutePath().hashCode(), file.getName(), file.getAbsolutePath()));
            if (returnAtOnce) {
                finishWithSelection();
                return;
            }
        }
        refreshImageRows();
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (folderMode && openFolder != null) {
            showFolders();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
