/*
 * Uploads profile edits and a resized profile photo, and keeps the locally held student profile
 * current afterwards. Three update methods share one upload call and differ in what follows it.
 * One waits for a profile reload before reporting, one starts a refresh and reports at once, and
 * one reports only through toasts. ProfileImageTask decodes the chosen image off the main thread
 * and saves a downsampled copy through ImageSaver. It then passes that copy to uploadImage and
 * relays the outcome to the caller's listener.
 */
package com.caldetro.caldetro.api.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.util.ImageUtils;
import com.caldetro.caldetro.util.ImageSaver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.io.TextStreamsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileService {

    private static final String TAG = "e";
    private Context context;
    private ApiService apiService;

    public ProfileService(Context context) {
        // Building a new ApiService reconfigures the shared Retrofit client from the session as it
        // stands at construction.
        this.apiService = new ApiService(context);
        this.context = context;
    }

    /**
     * Success is reported only after both the upload and the following profile fetch succeed; a
     * failure at either step gives onFailure.
     */
    public void saveProfileAndReload(PersonInfoModel profileInfo, final UploadListener listener) {
        apiService.personApi().uploadProfile(profileInfo).enqueue(new Callback<Void>() {

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    StudentRepository studentRepository = new StudentRepository(context);
                    studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
                        @Override
                        public void onError(String error) {
                            listener.onFailure();
                        }

                        @Override
                        public void onSuccess(Student student) {
                            listener.onSuccess();
                        }
                    });
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * Private; the only caller in this file is ProfileImageTask, which as a nested class may reach
     * it.
     */
    private void uploadImage(String filePath, final UploadListener listener) {

        File file = new File(filePath);
        // The id part's value is this fixed string, not derived from the file.
        String imageId = "observation_id";
        String filename = file.getName();

        // OkHttp reads the file while writing the request, so the file must still exist until the
        // call is sent.
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody observation_id = RequestBody.create(MediaType.parse("text/plain"), imageId);

        Map<String, RequestBody> map = new HashMap<>();

        map.put("id", observation_id);
        // The part name carries the file name into the Content-Disposition header
        map.put("file\"; filename=\"" + filename, fbody);

        apiService.personApi().uploadImage(map).enqueue(new Callback<CaldetroMessage>() {

            @Override
            public void onResponse(@NonNull Call<CaldetroMessage> call, @NonNull Response<CaldetroMessage> response) {
                if (response.isSuccessful()) {
                    // The listener is told before the profile refresh starts, so it cannot rely on
                    // the refreshed profile being loaded yet.
                    listener.onSuccess();
                    Log.i(TAG, "successfully uploaded image");
                    StudentRepository studentRepository = new StudentRepository(context);
                    studentRepository.refreshStudentProfile();
                } else {
                    listener.onFailure();
                    Log.i(TAG, "Failed to upload image");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CaldetroMessage> call, @NonNull Throwable t) {
                listener.onFailure();
                Log.e(TAG, "Failed upload image");
            }
        });
    }

    public void updateProfileWithToast(PersonInfoModel profileInfo) {
        apiService.personApi().uploadProfile(profileInfo).enqueue(new Callback<Void>() {

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    StudentRepository studentRepository = new StudentRepository(context);
                    studentRepository.refreshStudentProfile();
                    Toast.makeText(context, context.getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the server's "message" when the error body is JSON with that key, and
                    // a generic toast otherwise. Unlike in LoginService, a parse failure still
                    // shows a toast.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.e(TAG, "Failed to upload profile");
                Toast.makeText(context, "update profile info failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports success as soon as the upload succeeds; the profile refresh is started but not
     * awaited.
     */
    public void updateProfile(PersonInfoModel profileInfo, final UploadListener listener) {
        apiService.personApi().uploadProfile(profileInfo).enqueue(new Callback<Void>() {

            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    StudentRepository studentRepository = new StudentRepository(context);
                    studentRepository.refreshStudentProfile();
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * The file path comes from the constructor, and the arguments passed to execute are not read.
     * Creating the task builds a ProfileService, so the shared client is reconfigured at that
     * moment.
     */
    public static class ProfileImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageSaver bitmapWriter;
        private ProfileService profileService;
        private String filePath;
        private UploadListener listener;

        public ProfileImageTask(Context context, String filePath, UploadListener listener) {
            this.bitmapWriter = new ImageSaver(context);
            this.profileService = new ProfileService(context);
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels; the second
            // decodes with a sample size computed from them. With inSampleSize 4, a 1200x1600
            // image decodes to 300x400. BitmapFactory rounds other values down to a power of two.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, 300, 300);
            options.inJustDecodeBounds = false;
            // An unreadable or non-image file decodes to null, which leads to onFailure in
            // onPostExecute.
            bitmap = BitmapFactory.decodeFile(filePath, options);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. The bitmap is saved through ImageSaver, and the path of the
            // returned file, not filePath, is uploaded; a null file means failure.
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                File imageFile = bitmapWriter.saveBitmapToFile(bitmap);

                if (imageFile != null) {
                    profileService.uploadImage(imageFile.getPath(), new UploadListener() {

                        @Override
                        public void onSuccess() {
                            listener.onSuccess();
                        }

                        @Override
                        public void onFailure() {
                            listener.onFailure();
                        }
                    });

                } else {
                    listener.onFailure();
                }
            } else {
                listener.onFailure();
            }
        }
    }

    /**
     * Carries no data, so callers learn only whether the whole step succeeded.
     */
    public interface UploadListener {
        void onSuccess();

        void onFailure();
    }
}
