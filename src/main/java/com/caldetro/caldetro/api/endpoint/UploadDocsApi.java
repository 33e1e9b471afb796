/*
 * Sends a tutor's interview file info and selected documents to the server as JSON bodies; both
 * calls return Call<Void>, so only the response status shows success.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.model.UploadableDocs;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadDocsApi {
    @POST("v3/tutor/upload/interview")
    Call<Void> uploadInterview(@Body FileInfo interviewInfo);

    @POST("v3/tutor/assign/tutoringtype")
    Call<Void> uploadDocs(@Body UploadableDocs uploadableDocs);
}
