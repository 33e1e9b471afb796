/*
 * Builds one Epoxy list item per FileInfo, showing its name, its extension and a date formatted
 * from its timestamp. Taps on an item are reported to the FileClickListener passed to the
 * constructor. Each setData call on this typed controller reruns buildModels with the new list.
 */
package com.caldetro.caldetro.ui.adapter;

import com.airbnb.epoxy.TypedEpoxyController;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.ItemCourseFileModel;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.util.List;

public class FilesController extends TypedEpoxyController<List<FileInfo>> {

    public interface FileClickListener {
        void onFileClick(FileInfo item);
    }

    private FileClickListener listener;

    public FilesController(FileClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildModels(List<FileInfo> data) {
        // Null or empty data builds no models, so the list shows no items.
        if (data !=null && data.size()>0) {
            for (FileInfo file : data) {
                ItemCourseFileModel model = new ItemCourseFileModel();
                // The file id becomes the model id, which Epoxy uses to match models between
                // builds.
                model.setModelId(file.getId());
                model.setFileName(file.getFileName());
                model.setFileExtension(file.getFileExtension());
                String date = TimeUtil.getDateWithReferenceYear(file.getTimestamp());
                model.setFileDate(date);
                // The lambda captures this iteration's file, so each item reports its own
                // FileInfo.
                model.setOnClickListener(view -> listener.onFileClick(file));
                model.addTo(this);
            }
        }
    }
}
