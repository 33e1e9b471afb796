/*
 * Handles the server's reply to deleting one uploaded onboarding document, identified by its index
 * in the activity's displayed list. On success it clears the activity's flag for that document
 * category and hides its check icon. It then removes the file from both file lists and refreshes
 * the adapter and the icons. On an HTTP error it shows the server's "message" text, or a generic
 * failure toast when the body is not such JSON. On a network failure it shows the throwable's
 * message. Both paths dismiss the progress dialog first.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.view.View;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.ui.util.DialogHelper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DocumentDeleteCallback implements Callback<Void> {
    final UploadDocumentsActivity activity;
    /**
     * Index into activity.displayedFiles, captured when the delete was sent. It must still point
     * at the same entry when the reply arrives, because the success path reads and removes by this
     * index.
     */
    final int position;

    DocumentDeleteCallback(UploadDocumentsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

        // Dismissed before the toast so the spinner does not stay up over the error.
        DialogHelper.dismissDialog(activity, activity.progressDialog);

        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        DialogHelper.dismissDialog(activity, activity.progressDialog);

        if (response.isSuccessful()) {
            FileInfo file = activity.displayedFiles.get(position);
            // labelToFileTag turns the file's stored label back into one of the tag constants
            // matched below. A tag with no matching case changes no flag or icon, but the file is
            // still removed from the lists below.
            String fileTag = activity.labelToFileTag(file.getFileTag());
            switch (fileTag) {
                case "CV":
                    activity.hasCv = false;
                    activity.cvCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "CERTIFICATES":
                    activity.hasCertificates = false;
                    activity.certificateCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "UNIVERSITY_TRANSCRIPT":
                    activity.hasUniversityTranscript = false;
                    activity.uniTranscriptCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "UNIVERSITY_DEGREE":
                    activity.hasUniversityDegree = false;
                    activity.degreeCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "END_OF_YEAR_SCHOOL_TRANSCRIPT":
                    activity.hasEndOfYearTranscript = false;
                    activity.endOfYearCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "PROOF_OF_EXPERIENCE":
                    activity.hasProofOfExperience = false;
                    activity.yearsOfExpCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "OTHER":
                    activity.hasOther = false;
                    activity.otherCheckIV.setVisibility(View.INVISIBLE);
                    break;
                case "TEACHING_DIPLOMA":
                    activity.hasTeachingDiploma = false;
                    activity.teachingDiplomaCheckIV.setVisibility(View.INVISIBLE);
                    break;
            }
            // Removes the entry from both lists, then refreshes the list.
            activity.files.remove(file);
            // This uses the int overload of remove, which removes by index. files.remove(file)
            // above removes by object equality instead, so the two lists may hold the entry at
            // different positions.
            activity.displayedFiles.remove(position);
            activity.documentsAdapter.notifyDataSetChanged();
            // Runs after the flags and both lists are updated, so it sees the state left by the
            // deletion.
            activity.updateCheckIcons();
        } else {
            JSONObject jsonObject = null;
            try {
                // The error body is expected to be JSON with a "message" field. If parsing fails,
                // the error is logged and the generic failure toast is shown.
                jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                // Server-provided messages use LENGTH_LONG. The generic fallback below uses
                // LENGTH_SHORT.
                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
