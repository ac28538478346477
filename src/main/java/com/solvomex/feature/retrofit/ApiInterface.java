/*
 * Retrofit service for the backend. The POST methods send multipart forms of parts to fixed paths
 * from SolvoMexConstants. The GET methods take their full or relative address at call time through
 * @Url and add their arguments as query parameters. Every method returns an unparsed JsonElement,
 * so each caller reads the fields it needs.
 */
package com.solvomex.feature.retrofit;

import com.google.gson.JsonElement;
import com.solvomex.constants.SolvoMexConstants;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * One method per BaseRequest call. Part and query names follow what the screens pass, position by
 * position.
 */
public interface ApiInterface {

    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_SIGN_UP)
    Call<JsonElement> postRegister(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                   @Part("mobile") RequestBody mobile, @Part("password") RequestBody password,
                                   @Part("device_id") RequestBody deviceId);

    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_CHANGE_PASSWORD)
    Call<JsonElement> postChangePassword(@Part("mobile") RequestBody mobile, @Part("password") RequestBody password);

    /**
     * Log-in form with three parts in the order mobile, email, password.
     */
    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_LOGIN)
    Call<JsonElement> postLogin(@Part("mobile") RequestBody mobile, @Part("email") RequestBody email,
                                @Part("password") RequestBody password);

    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_PROFILE)
    Call<JsonElement> postProfile(@Part("user_id") RequestBody userId, @Part("gender") RequestBody gender,
                                  @Part("dob") RequestBody dob, @Part("birth_place") RequestBody birthPlace,
                                  @Part("birth_time") RequestBody birthTime, @Part("state") RequestBody state,
                                  @Part("city") RequestBody city);

    /**
     * The attachment is a RequestBody part like the text fields, so its content type is whatever
     * the caller gives.
     */
    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_ANSWER)
    Call<JsonElement> postAnswer(@Part("user_id") RequestBody userId, @Part("question_id") RequestBody questionId,
                                 @Part("answer") RequestBody answer, @Part("attachment") RequestBody attachment);

    /**
     * The poll id is sent with four separate option parts.
     */
    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_POLE_QUIZ)
    Call<JsonElement> postPollQuiz(@Part("user_id") RequestBody userId, @Part("poll_id") RequestBody pollId,
                                   @Part("option1") RequestBody option1, @Part("option2") RequestBody option2,
                                   @Part("option3") RequestBody option3, @Part("option4") RequestBody option4);

    @Multipart
    @POST(SolvoMexConstants.POST_METHOD_ASK_QUESTION)
    Call<JsonElement> postAskQuestion(@Part("user_id") RequestBody userId, @Part("question") RequestBody question);

    @GET
    Call<JsonElement> getYouTubeFromUrl(@Url String url, @Query("limit") int limit);

    @GET
    Call<JsonElement> getUserProfile(@Url String url, @Query("user_id") String userId);

    @GET
    Call<JsonElement> getQuestionForUser(@Url String url, @Query("user_id") String userId);

    /**
     * Both question_id and user_id are added to the query in that order.
     */
    @GET
    Call<JsonElement> getCheckAnswer(@Url String url, @Query("question_id") String questionId, @Query("user_id") String userId);

    @GET
    Call<JsonElement> getPoleQuizFromUrl(@Url String url, @Query("user_id") String userId);

    /**
     * Three query parameters; Retrofit leaves out any whose value is null.
     */
    @GET
    Call<JsonElement> getArticle(@Url String url, @Query("search") String search, @Query("user_id") String userId,
                                 @Query("token") String token);

    @GET
    Call<JsonElement> getPoleData(@Url String url, @Query("poll_id") String pollId, @Query("user_id") String userId);

    @GET
    Call<JsonElement> getViewQueriesData(@Url String url, @Query("user_id") String userId);
}
