/*
 * Talks to the app store service over one request path, both to fetch a sender ID and to register
 * a device token, through one shared instance. requestToken answers from a cached sender ID at
 * once, or sends a sender ID request whose reply, in onResponse, fills the cache and notifies the
 * stored callback. registerForGcm first saves the token and app ID in LauncherConfig, then sends a
 * registration request unless one is already pending; a 200 reply clears the saved values. A
 * listener on the launcher_opened event resends any token still saved, so a registration that did
 * not complete is tried again on a later launch.
 */
package com.solmetro.launcher.uemcore;

import com.solmetro.launcher.backoff.Filter;
import com.solmetro.launcher.backoff.FilteredRetryPolicy;
import com.solmetro.launcher.backoff.RetryPolicy;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.servers.HttpExecutorManager;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ContentType;
import requests.RequestBody;
import requests.RequestSpec;
import sender.SenderId;

class GcmRegistrar implements ResponseCallback {

    /**
     * Service identifier and path are shared by both request kinds; the JSON "req" field tells
     * them apart.
     */
    private static final String SERVICE_ID = "com.garrobex.gdservice.appstore";
    private static final String REQUEST_PATH = "/bbd/appsStore/requests";
    /**
     * Created when the class loads; its constructor subscribes to the launcher_opened event.
     */
    private static final GcmRegistrar INSTANCE = new GcmRegistrar();

    /**
     * Cached sender ID; once set, requestToken answers from it without a network call.
     */
    private String authToken = null;
    /**
     * Only the most recent caller waiting on a sender ID request is kept; a later requestToken
     * replaces an earlier one.
     */
    private TokenCallback tokenCallback = null;
    /**
     * Prevents overlapping registration requests; set before sending and cleared in the
     * registration response handler.
     */
    private boolean registrationInProgress = false;
    /**
     * Every event delivered here leads to resendAuthToken, which decides whether anything is sent.
     */
    private final EventBus.Listener authListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object object) {
            handleEvent((EventBus.Event) object);
        }

        public void handleEvent(EventBus.Event object) {
            resendAuthToken();
        }
    };
    /**
     * Retry policy of up to three attempts, with a filter whose accept returns true for every
     * response.
     */
    private final RetryPolicy responseHandler =
                FilteredRetryPolicy.builder()
                                   .withAttempts(3)
                                   .withFilter(new Filter() {
                                       public boolean accept(ApiResponse response) {
                                           return true;
                                       }

                                       // Bridges the untyped Filter method to the typed overload
                                       // by casting.
                                       @Override
                                       public boolean accept(Object object) {
                                           return accept((ApiResponse) object);
                                       }
                                   })
                                   .build();

    public GcmRegistrar() {
        EventBus.add(authListener, EventBus.Event.class, "launcher_opened");
    }

    /**
     * Builds {"req":"getGCMSenderID","reqBody":{}}; on a JSONException the partly built object is
     * still returned.
     */
    private JSONObject createSenderIdRequest() {
        JSONObject jRoot = new JSONObject();

        try {
            jRoot.put("req", "getGCMSenderID");
            JSONObject jRequestBody = new JSONObject();
            jRoot.put("reqBody", jRequestBody);
        } catch (JSONException e) {
            Logger.logError(this, "GCM", "JSONException occurred when creating sender ID request.");
        }

        return jRoot;
    }

    /**
     * Builds a registerForGCMNotifications request whose reqBody holds the token and appId; on a
     * JSONException the partly built object is still returned.
     */
    private JSONObject createRegistrationRequest(final String deviceToken,
                                                 final String appId) {
        JSONObject jRoot = new JSONObject();

        try {
            jRoot.put("req", "registerForGCMNotifications");
            JSONObject jRequestBody = new JSONObject();
            jRequestBody.put("token", deviceToken);
            jRequestBody.put("appId", appId);
            jRoot.put("reqBody", jRequestBody);
        } catch (JSONException e) {
            Logger.logError(this, "GCM", "JSONException occurred when creating registration request.");
        }

        return jRoot;
    }

    private RequestSpec.Builder newRequestBuilder() {
        return new RequestSpec.Builder();
    }

    static GcmRegistrar getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the sender ID request with this instance as the callback, so the reply arrives in
     * onResponse.
     */
    private void requestSenderId() {
        RequestSpec requestSpec = RequestSpec.create(
                SERVICE_ID,
                REQUEST_PATH,
                newRequestBuilder(),
                new RequestBody(ContentType.JSON, createSenderIdRequest())
                                                           );
        HttpExecutorManager.getInstance().sendRequest(requestSpec, responseHandler, this);
    }

    /**
     * Does nothing while a registration is pending or when no token is saved; saved values remain
     * only until a matching 200 reply clears them.
     */
    private void resendAuthToken() {
        if (registrationInProgress || LauncherConfig.getFcmAuthToken() == null) {
            return;
        }

        Logger.logInfo(this, "Resending GCM Auth Token");

        registerForGcm(LauncherConfig.getFcmAuthToken(), LauncherConfig.getFcmAppId());
    }

    @Override
    public void onResponse(ApiResponse apiResponse, RequestSpec requestSpec) {
        // Unsuccessful replies return here without touching the cache or the callback.
        if (!apiResponse.isSuccessful()) {
            return;
        }

        SenderId tokenBody = apiResponse.parseBody(SenderId.class);

        // If the body does not parse into a SenderId, the callback receives the previous cached
        // value, which may be null.
        if (tokenBody != null) {
            authToken = tokenBody.getSenderId();
        }

        if (tokenCallback != null) {
            tokenCallback.onToken(authToken);
        }
    }

    /**
     * Answers synchronously when the cache is set; otherwise stores the callback and sends a
     * request, so the answer comes later through onResponse.
     */
    void requestToken(final TokenCallback callback) {
        if (authToken != null) {
            callback.onToken(authToken);
            return;
        }

        tokenCallback = callback;
        requestSenderId();
    }

    void registerForGcm(final String deviceToken, final String appId) {
        // Saving happens before the in-progress check, so a call arriving during a pending
        // registration still leaves its token saved for the next resend.
        LauncherConfig.setFcmAuthToken(deviceToken);
        LauncherConfig.setFcmAppId(appId);

        if (registrationInProgress) {
            Logger.logInfo(this, "GCM registration request is in progress.");
            return;
        }

        registrationInProgress = true;

        RequestSpec requestSpec = RequestSpec.create(
                SERVICE_ID,
                REQUEST_PATH,
                newRequestBuilder(),
                new RequestBody(ContentType.JSON, createRegistrationRequest(deviceToken, appId))
        );
        HttpExecutorManager.getInstance().sendRequest(requestSpec,
                                                      responseHandler,
                                                      new ResponseCallback() {
                                                          @Override
                                                          public void onResponse(ApiResponse apiResponse, RequestSpec requestSpec) {
                                                              // Clears saved values only when they still match
                                                              // this request's token; if a newer token was saved
                                                              // meanwhile, it stays for resendAuthToken to send on
                                                              // the next launcher_opened event.
                                                              if (apiResponse.getHttpStatus() == 200) {
                                                                  if (LauncherConfig.getFcmAuthToken().equals(deviceToken)) {
                                                                      Logger.logInfo(this, "Registered for GCM notifications");
                                                                      LauncherConfig.setFcmAuthToken(null);
                                                                      LauncherConfig.setFcmAppId(null);
                                                                  }
                                                              } else {
                                                                  Logger.logInfo(this, "Registration for GCM notifications failed. Server respond with " + apiResponse.getHttpStatus());
                                                              }

                                                              // Reset after every reply, successful or not, so the
                                                              // next registerForGcm or resend can send again.
                                                              registrationInProgress = false;
                                                          }
                                                      }
                                                     );
    }
}
