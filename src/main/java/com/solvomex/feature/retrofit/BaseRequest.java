/*
 * Sends the app's HTTP calls through Retrofit and hands each response back, as raw text, to a
 * RequestReciever under the caller's request number. Every call method records that number in a
 * shared field, shows a loader, builds a service from ApiClient and enqueues the call with one
 * shared callback. That callback hides the loader, takes the body or the error body, logs it and
 * passes it to onSuccess; transport failures go to onNetworkFailure. The listener must be
 * registered with setBaseRequestListner before any response arrives. The list helpers turn a
 * JSONArray from such a response into Gson-mapped objects of a given class.
 */
package com.solvomex.feature.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvomex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is only the target class for the Gson list helpers; the requests themselves are untyped and
 * deliver their result as a String.
 */
public class BaseRequest<T> extends BaseRequestParser {
    private ApiInterface apiInterface;
    /**
     * Request number echoed back to the receiver. The shared callback reads it only when a
     * response arrives, so each instance should have one request in flight; starting another
     * replaces the number the earlier response is reported with.
     */
    int APINumber;
    private Context mContext;
    /**
     * Receives every outcome and is called without a null check, so it must be set before any
     * response or failure comes back.
     */
    RequestReciever requestReceiver;

    /**
     * Leaves the context and dialog null, so showLoader and hideLoader do nothing for an instance
     * built this way.
     */
    public BaseRequest() {
    }

    /**
     * mContext must be an Activity, because showLoader and hideLoader cast it to one. The dialog
     * is built once here and reused by every request made through this instance.
     */
    public BaseRequest(Context mContext) {
        this.mContext = mContext;
        this.apiInterface = ApiClient.getClient().create(ApiInterface.class);
        this.dialog = getProgressesDialog(this.mContext);
    }

    public void setBaseRequestListner(RequestReciever mRequestReciever) {
        this.requestReceiver = mRequestReciever;
    }

    /**
     * Builds the list in reverse: for a 3-element array the indices 2, 1, 0 are read, so the last
     * JSON object comes first. Each element must be a JSON object, since optJSONObject returns
     * null for anything else and toString would then throw; a null array gives an empty list.
     */
    public ArrayList<Object> getDataListReverse(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = myJsonArray.length() - 1; i >= 0; i--) {
                // Each object is turned back into text and parsed again by a new Gson instance
                // into jsonPOJOClassT.
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    /**
     * Same mapping as getDataListReverse but in array order, index 0 first; the list helpers that
     * follow repeat this loop unchanged.
     */
    public ArrayList<Object> getYoutubeDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getQuestionDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getViewQueriesDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getCheckAnswerData(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getPoleQuestionDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getProfileDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getArticleList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    public ArrayList<Object> getPoleDataList(JSONArray myJsonArray, Class<T> jsonPOJOClassT) {
        ArrayList<Object> objectList = new ArrayList<>();
        if (myJsonArray != null) {
            for (int i = 0; i < myJsonArray.length(); i++) {
                objectList.add(new Gson().fromJson(myJsonArray.optJSONObject(i).toString(), jsonPOJOClassT));
            }
        }
        return objectList;
    }

    /**
     * POST calls build their service on baseURL through ApiClient.getCustomClient. The GET calls
     * further down use ApiClient.getClient instead and pass the full address as urlStr.
     */
    public void callAPIRegister(int APINumber, String baseURL, RequestBody name, RequestBody email, RequestBody mobile, RequestBody password, RequestBody deviceId) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        // enqueue is asynchronous: this method returns at once, and the result reaches
        // requestReceiver later through responseCallbackCustome.
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postRegister(name, email, mobile, password, deviceId).enqueue(this.responseCallbackCustome);
    }

    public void callAPIChangePassword(int APINumber, String baseURL, RequestBody mobile, RequestBody password) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postChangePassword(mobile, password).enqueue(this.responseCallbackCustome);
    }

    public void callAPILogin(int APINumber, String baseURL, RequestBody mobile, RequestBody email, RequestBody pass) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postLogin(mobile, email, pass).enqueue(this.responseCallbackCustome);
    }

    public void callPostProfile(int APINumber, String baseURL, RequestBody userId, RequestBody gender, RequestBody dob, RequestBody birthPlace, RequestBody birthTime, RequestBody state, RequestBody city) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postProfile(userId, gender, dob, birthPlace, birthTime, state, city).enqueue(this.responseCallbackCustome);
    }

    public void callPostAnswer(int APINumber, String baseURL, RequestBody user_id, RequestBody question_id, RequestBody answer, RequestBody attachment) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postAnswer(user_id, question_id, answer, attachment).enqueue(this.responseCallbackCustome);
    }

    public void callPostPollQuiz(int APINumber, String baseURL, RequestBody user_id, RequestBody poll_id, RequestBody option1, RequestBody option2, RequestBody option3, RequestBody option4) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postPollQuiz(user_id, poll_id, option1, option2, option3, option4).enqueue(this.responseCallbackCustome);
    }

    public void callPostAskQuestion(int APINumber, String baseURL, RequestBody user_id, RequestBody question) {
        this.APINumber = APINumber;
        this.requestType = RequestType.Post;
        showLoader();
        System.out.println("BaseReq INPUT URL : " + baseURL);
        ApiClient.getCustomClient(baseURL).create(ApiInterface.class).postAskQuestion(user_id, question).enqueue(this.responseCallbackCustome);
    }

    public void callYouTubeFromUrl(int APINumber, final String urlStr, int limit) {
        this.APINumber = APINumber;
        showLoader();
        // urlStr is passed to the interface method as an argument, not used as the client's base
        // URL.
        ApiClient.getClient().create(ApiInterface.class).getYouTubeFromUrl(urlStr, limit).enqueue(this.responseCallbackCustome);
    }

    public void callUserProfile(int APINumber, final String urlStr, String user_id) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getUserProfile(urlStr, user_id).enqueue(this.responseCallbackCustome);
    }

    public void callUserQuestionForUser(int APINumber, final String urlStr, String user_id) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getQuestionForUser(urlStr, user_id).enqueue(this.responseCallbackCustome);
    }

    public void callCheckAnswer(int APINumber, final String urlStr, String questionId, String userId) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getCheckAnswer(urlStr, questionId, userId).enqueue(this.responseCallbackCustome);
    }

    public void callPoleQuizFromUrl(int APINumber, final String urlStr, String user_Id) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getPoleQuizFromUrl(urlStr, user_Id).enqueue(this.responseCallbackCustome);
    }

    public void callArticleFromUrl(int APINumber, final String urlStr, String search, String user_Id, String limit) {
        this.APINumber = APINumber;
        showLoader();
        // The arguments must stay in the order of the getArticle parameters: search, then user id,
        // then limit.
        ApiClient.getClient().create(ApiInterface.class).getArticle(urlStr, search, user_Id, limit).enqueue(this.responseCallbackCustome);
    }

    public void callPoleData(int APINumber, final String urlStr, String user_Id, String questionId) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getPoleData(urlStr, user_Id, questionId).enqueue(this.responseCallbackCustome);
    }

    public void callViewQueriesData(int APINumber, final String urlStr, String user_Id) {
        this.APINumber = APINumber;
        showLoader();
        ApiClient.getClient().create(ApiInterface.class).getViewQueriesData(urlStr, user_Id).enqueue(this.responseCallbackCustome);
    }

    // Long responses are logged in 3000-character chunks; shorter ones are pretty-printed as JSON.
    public void logFullResponse(String msg, String msgHAedder) {
        if (msg != null) {
            // A message of exactly 3000 characters is not chunked and goes to the JSON branch
            // instead.
            if (msg.length() > 3000) {
                // Example: a 7000-character message gives ceil(7000 / 3000) = 3 chunks, logged as
                // characters 0–2999, 3000–5999 and 6000–6999. The last chunk ends at msg.length()
                // because it may be shorter than 3000.
                int chunkCount = (int) Math.ceil(((double) msg.length()) / 3000);
                int i = 1;
                while (i <= chunkCount) {
                    Log.i("BaseReq", msgHAedder + " : " + (i != chunkCount ? msg.substring((i - 1) * 3000, i * 3000) : msg.substring((i - 1) * 3000, msg.length())));
                    i++;
                }
                return;
            }
        }
        try {
            JSONObject jObject = new JSONObject(msg);
            // toString(indentSpaces) pretty-prints with an indent equal to the number of top-level
            // keys, so an object with 4 keys is indented by 4 spaces per level.
            Log.d("BaseReq", msgHAedder + " : " + jObject.toString(jObject.length()));
        } catch (JSONException e) {
            // A JSON array, plain text or any other string that is not a JSON object ends up here
            // and is logged unformatted.
            e.printStackTrace();
            Log.d("BaseReq", " logFullResponse=>  " + msg);
        }
    }

    /**
     * Returns null only for a null stream. Each line gets a newline appended, so CRLF endings
     * become a single newline and a final line without a terminator gains one; on an IOException
     * the text read so far is returned.
     */
    private String readStreamFully(long contentSize, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String s = br.readLine();
                if (s == null) {
                    break;
                }
                sb.append(s + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally, so the stream is closed whether reading finished or failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * One callback is shared by every call method; which request finished is known only from the
     * APINumber field.
     */
    public Callback<JsonElement> responseCallbackCustome = new Callback<JsonElement>() {
        @Override
        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
            // Retrofit on Android delivers enqueue callbacks on the main thread, and hideLoader
            // relies on that because it touches views and the dialog.
            hideLoader();
            String resblankData = "";
            // A successful response has a parsed body; an error status leaves the body null, and
            // its raw text comes from errorBody instead. If neither exists, the empty string is
            // passed on.
            if (response.body() != null) {
                resblankData = response.body().toString();
            } else if (response.errorBody() != null) {
                resblankData = readStreamFully(response.errorBody().contentLength(), response.errorBody().byteStream());
            }
            logFullResponse(resblankData, "OUTPUT");
            Log.e("SERVER RESPONSE >>>> ", resblankData);
            // Error bodies are also reported through onSuccess, so the receiver has to inspect the
            // text to tell them apart. This callback never calls the receiver's onFailure, and
            // caller is always null.
            requestReceiver.onSuccess(APINumber, resblankData, null);
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable t) {
            // Transport failures, such as a timeout or no connection, go to onNetworkFailure.
            hideLoader();
            Log.e("FAILURE RESPONSE >>>> ", " " + t);
            // getMessage can return null for some throwables, so receivers should allow a null
            // errorMessage.
            requestReceiver.onNetworkFailure(APINumber, t.getMessage());
        }
    };
    private RequestType requestType = null;
    /**
     * When true, showLoader and hideLoader leave every loader untouched.
     */
    private boolean runInBackground = false;

    public enum RequestType {
        Post,
        Get
    }

    private Dialog dialog;
    private View loaderView = null;

    public Dialog getProgressesDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog_loader);
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // can still dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes keeps everything except the size.
        lp.copyFrom(window.getAttributes());
        // The dialog spans the full screen width and is only as tall as its layout needs.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * An inline loaderView takes precedence over the dialog. Nothing is shown on
     * a destroyed Activity, where showing a dialog would throw, or when runInBackground is set.
     */
    public void showLoader() {
        // The cast throws ClassCastException if mContext is not an Activity, for example an
        // application context.
        if (this.mContext != null && !((Activity) this.mContext).isDestroyed() && !this.runInBackground) {
            if (this.loaderView != null) {
                this.loaderView.setVisibility(View.VISIBLE);
            } else if (this.dialog != null) {
                this.dialog.show();
            }
        }
    }

    public void hideLoader() {
        // Uses the same guard as showLoader: if the Activity is destroyed while a request runs,
        // the response still arrives but nothing is hidden.
        if (this.mContext != null && !((Activity) this.mContext).isDestroyed() && !this.runInBackground) {
            if (this.loaderView != null) {
                // GONE, so the view also gives up its layout space.
                this.loaderView.setVisibility(View.GONE);
            } else if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }
}
