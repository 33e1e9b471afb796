/*
 * Declares one Retrofit search call: the term is a path segment and the three filters are query
 * parameters, each left out of the URL when null.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.SearchResultModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("v2/search/{searchQuery}")
    Call<SearchResultModel> getSearchResultV2(@Path("searchQuery") String searchTerm, @Query("uni") String uni, @Query("curriculum") String curriculum, @Query("category") String category);

}
