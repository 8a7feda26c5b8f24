/*
 * Declares four form-encoded POST calls relative to HttpManager's base URL, each returning a Call
 * that the caller runs with execute or enqueue. The @Field strings are the form keys sent to the
 * server. Renaming a Java parameter changes nothing on the wire, but editing a @Field string does.
 */
package com.brabelor.http.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdSyncApiService {
    @FormUrlEncoded
    @POST("getAdList")
    Call<ResAdList> getAdList(@Field("partner_id") String partnerId, @Field("uid") String uid, @Field("pub_idx") String pubIdx);

    @FormUrlEncoded
    @POST("setCpi")
    Call<BaseResult> setCpi(@Field("ad_no") String adNo, @Field("uid") String uid, @Field("partner_id") String partnerId,
                            @Field("dev_id") String devId, @Field("ad_id") String adId);

    @FormUrlEncoded
    @POST("getPackages")
    Call<ResGetPackages> getPackages(@Field("uid") String uid, @Field("ad_id") String adId, @Field("target") String target);

    @FormUrlEncoded
    @POST("setPackages")
    Call<BaseResult> setPackages(@Field("package_num") int packageNum, @Field("uid") String uid, @Field("ad_id") String adId,
                                 @Field("installed") String installed);
}
