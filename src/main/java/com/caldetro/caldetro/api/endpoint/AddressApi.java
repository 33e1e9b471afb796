/*
 * Declares the address book endpoints. Adding returns the full updated list, while update and
 * delete return only the single affected address.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Address;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AddressApi {
    @GET("v1/address/all")
    Call<List<Address>> getAddresses();

    @POST("v1/address/add/new")
    Call<List<Address>> addAddress(@Body Address address);

    @PUT("v1/address/update")
    Call<Address> updateAddress(@Body Address address);

    /**
     * Deletion is a POST that carries the whole Address as the body and does not use an id path.
     */
    @POST("v1/address/disable")
    Call<Address> deleteAddress(@Body Address address);
}
