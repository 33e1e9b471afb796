/*
 * Declares the account file endpoints to list, upload and delete files. Upload returns the stored
 * FileInfo.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.FileInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FilesApi {
    @GET("v1/account/file")
    Call<List<FileInfo>> getFiles();

    @POST("v1/account/file")
    Call<FileInfo> uploadFile(@Body FileInfo fileInfo);

    /**
     * The id is a primitive long, so it can never be null and is always written into the path.
     */
    @POST("v1/account/file/{fileId}/delete")
    Call<Void> deleteFile(@Path("fileId") long fileId);
}
