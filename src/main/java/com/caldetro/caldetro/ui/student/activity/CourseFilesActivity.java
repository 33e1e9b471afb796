/*
 * Shows the files of one course and lets the user ask for a file that is not there. onCreate reads
 * the course from the intent and wires the views, then starts loadFiles. The callback of loadFiles
 * refills the files list that FilesAdapter reads from. Analytics events record opening the notes,
 * opening a file and each successful request, all tagged with the course name.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.helper.PDFViewerActivity;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A course's notes (files), opened from a notes deep link with the course as "COURSE" and the
 * link as "SHARE_LINK": lists CourseApi.getFiles, opens a file in the PDF viewer, requests a
 * missing file (CourseApi.requestFile, the description must not be empty) and shares the link.
 */
public class CourseFilesActivity extends AppCompatActivity {

    /**
     * Only loadFiles fills this list and FilesAdapter reads it; the list is final, so the adapter
     * always sees the same object, cleared and refilled in place.
     */
    private final List<FileInfo> files = new ArrayList<>();
    private Course course;
    private RecyclerView filesRv;
    private TextView emptyTv;
    private EditText descriptionEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_files);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        course = getIntent().getParcelableExtra("COURSE");
        // Everything below uses course, so without it the activity finishes before any view is
        // wired or any request is sent.
        if (course == null) {
            finish();
            return;
        }
        setTitle(course.getCourseName());
        AnalyticsTracker.getInstance(this).trackUserOpenedCourseNotes(course.getCourseName());

        emptyTv = findViewById(R.id.emptyTv);
        descriptionEt = findViewById(R.id.inputEt);
        filesRv = findViewById(R.id.filesRv);
        filesRv.setLayoutManager(new LinearLayoutManager(this));
        filesRv.setAdapter(new FilesAdapter());
        Button submitBtn = findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(v -> requestFile());
        View shareTv = findViewById(R.id.action_share);
        String shareLink = getIntent().getStringExtra("SHARE_LINK");
        // TextUtils.isEmpty treats a missing extra like an empty one, so either case hides the
        // share button.
        shareTv.setVisibility(TextUtils.isEmpty(shareLink) ? View.GONE : View.VISIBLE);
        // The chooser offers any app that accepts plain text and uses the student_share string as
        // its title.
        shareTv.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink), getString(R.string.student_share))));
        loadFiles();
    }

    private void loadFiles() {
        new ApiService(this).courseApi().getFiles(course.getId()).enqueue(new Callback<List<FileInfo>>() {
            @Override
            public void onResponse(Call<List<FileInfo>> call, Response<List<FileInfo>> response) {
                // The list is cleared before the result is checked, so a failed response leaves it
                // empty and the empty text shows along with the error toast.
                files.clear();
                if (response.isSuccessful() && response.body() != null) {
                    files.addAll(response.body());
                } else {
                    Toast.makeText(CourseFilesActivity.this, R.string.errors_occurred, Toast.LENGTH_LONG).show();
                }
                emptyTv.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                // The whole adapter is refreshed because the list contents were replaced as a
                // whole.
                filesRv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<FileInfo>> call, Throwable t) {
                // A transport failure leaves the list and the empty text as they were and shows
                // the exception's message.
                Toast.makeText(CourseFilesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestFile() {
        // Trimming makes a description of only spaces count as empty, so it is not sent.
        String description = descriptionEt.getText().toString().trim();
        if (description.isEmpty()) {
            descriptionEt.setError(getString(R.string.student_field_required));
            return;
        }
        new ApiService(this).courseApi().requestFile(course.getId(), description).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The box is cleared only after the server accepts the request, so after an
                    // error the same text is still there to retry.
                    descriptionEt.setText("");
                    AnalyticsTracker.getInstance(CourseFilesActivity.this).trackUserRequestedCourseFile(course.getCourseName());
                    Toast.makeText(CourseFilesActivity.this, R.string.file_requested, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CourseFilesActivity.this, R.string.errors_occurred, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(CourseFilesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A plain anonymous ViewHolder is enough here, because each row uses the platform's
            // one-line layout and looks up text1 when it is bound.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FileInfo file = files.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(file.getFileName());
            // The tapped FileInfo goes to the PDF viewer under the "PDF" key, which compiles only
            // because FileInfo is Parcelable or Serializable.
            holder.itemView.setOnClickListener(v -> {
                AnalyticsTracker.getInstance(CourseFilesActivity.this).trackUserOpenedCourseFile(course.getCourseName(), file.getFileName());
                startActivity(new Intent(CourseFilesActivity.this, PDFViewerActivity.class).putExtra("PDF", file));
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
