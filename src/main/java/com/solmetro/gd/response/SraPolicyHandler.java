/*
 * Turns the raw SRA service reply into a Settings2 object and then acts on it. parseResponse reads
 * the operating mode and tenant, then either a risk assessment or an assessment profile, then the
 * effective policy, and, only in ACTIVE mode, the SIS actions keyed by action type. handleResponse
 * takes that parsed result and updates CA participation from the effective policy. It hands the
 * assessment to ResourceLoader, then picks one outcome: a default unblock, a REACH
 * re-authentication dialog, a geo block dialog or an assign dynamics profile result. Block state
 * lives in the BlockStateManager singleton and is read at each decision; a delayed REACH runs on
 * the TaskManager scheduler three seconds after an unblock.
 */
package com.solmetro.gd.response;

import com.solmetro.gd.block.BlockStateManager;
import com.solmetro.gd.ca.CaServiceImpl;
import com.solmetro.gd.callback.ReachCallback;
import com.solmetro.gd.config.Settings2;
import com.solmetro.gd.config.Settings2.Profile;
import com.solmetro.gd.config.Settings2.Session;
import com.solmetro.gd.config.Settings2.Session.Detail;
import com.solmetro.gd.config.SraResponseHandler;
import com.solmetro.gd.device.DeviceUtils;
import com.solmetro.gd.dialog.SraDialog;
import com.solmetro.gd.executor.TaskManager;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.logging.PayloadLog;
import com.solmetro.gd.network.ResultListener;
import com.solmetro.gd.network.StatusMessages;
import com.solmetro.gd.participation.CaParticipation;
import com.solmetro.gd.resources.ResourceLoader;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies parseResponse and handleResponse for SraResponseHandler; the remaining methods are
 * helpers, and the two protected dialog methods can be overridden to change how the REACH and geo
 * block dialogs are shown.
 */
public class SraPolicyHandler extends SraResponseHandler {

  /**
   * Used as the tag for every log call; taken from getClass(), so a subclass logs under its own
   * class.
   */
  private final Class logTag;
  /**
   * Dialog instance used for unblock calls in performDefaultUnblock and handleReachOrBlock;
   * showReachDialog builds its own SraDialog instead.
   */
  private SraDialog reachDialog;

  /**
   * Default constructor.
   */
  public SraPolicyHandler() {
    logTag = getClass();
    reachDialog = new SraDialog();
  }

  /**
   * Parses the raw SRA response.
   *
   * @param rawResponse Raw Response from SRA service.
   * @return Parsed response, or null when the response is empty or invalid.
   */
  @Override
  public Settings2 parseResponse(final String rawResponse) {

    // Stays null for blank input and is reset to null on a JSON error, so callers get null in both
    // cases, which handleResponse treats as no response received.
    Settings2 result = null;
    if (!DeviceUtils.isBlank(rawResponse)) {

      try {

        // Text that is not a JSON object throws JSONException here and ends in the catch below.
        JSONObject rawJson = new JSONObject(rawResponse);
        result = new Settings2();

        /****************************************************************************************
         * Operating Mode                                                                       *
         ****************************************************************************************/

        final String operatingMode = rawJson.isNull("operatingMode") || 0 == rawJson.optString("operatingMode").trim().length() ? "ACTIVE" : rawJson.optString("operatingMode");
        // A missing, JSON null or blank operatingMode defaults to "ACTIVE", e.g. "   " trims to
        // length 0 and becomes "ACTIVE"; a non-blank value is stored as received, untrimmed, and
        // later compared exactly against "ACTIVE" and "PASSIVE".
        result.setName(operatingMode);
        // isNull is true for both an absent key and JSON null, so tenant is null in either case.
        result.setTenant(rawJson.isNull("tenant") ? null : rawJson.optString("tenant"));

        /****************************************************************************************
         * Assessment                                                                           *
         ****************************************************************************************/

        JSONObject json = rawJson.isNull("riskAssessment") ? null : rawJson.optJSONObject("riskAssessment");
        // A non-empty riskAssessment takes precedence: it becomes the Reply message and the
        // assessment key is not read, leaving the profile unset; handleResponse later picks
        // ResourceLoader.update or updateProfile by whether this message is set.
        if (null != json && json.length() > 0) {

          Reply reply = parseAssessment(new Reply(), json);
          result.setMessage(reply);

          PayloadLog.log(logTag, "[SRA] Received Risk Assessment: " + json);
        } else {

          json = rawJson.isNull("assessment") ? null : rawJson.optJSONObject("assessment");
          Profile profile = null;
          if (null != json && json.length() > 0) {

            // Profile is an inner class of Settings2, so it is created through this result
            // instance.
            profile = parseProfile(result.new Profile(), json);
          } else {

            AnalyticsLog.logVerbose(logTag, "[SRA] No risk assessment found.");
          }

          // Set even when null, so the profile is explicitly null when neither key has content.
          result.setProfile(profile);

          PayloadLog.log(logTag, "[SRA] Received Assessment: " + (null == json ? "" : json));
        }

        /****************************************************************************************
         * Effective Policy                                                                     *
         ****************************************************************************************/

        json = rawJson.isNull("effectivePolicy") ? null : rawJson.optJSONObject("effectivePolicy");
        // Stored even when null; handleEffectivePolicy accepts null or empty and then leaves CA
        // participation unchanged.
        result.setJson(json);

        PayloadLog.log(logTag, "[SRA] Received Effective Policy: " + (null == json ? "" : json));

        /****************************************************************************************
         * SIS Actions                                                                          *
         ****************************************************************************************/

        if (true != result.getName().equals("ACTIVE")) {

          // Any name other than exactly "ACTIVE" returns here with no session, so
          // hasValidSisActions later finds no actions for such a result.
          AnalyticsLog.logWarning(logTag, "[SRA] Operating Mode is passive, no need to parse SIS Actions.");
          return result;
        }

        json = rawJson.isNull("sisActions") ? null : rawJson.optJSONObject("sisActions");
        // An absent or empty sisActions object gives a null session rather than an empty one.
        Session session = (null != json && 0 < json.length()) ? parseSisActions(result.new Session(), json) : null;
        result.setSession(session);

        AnalyticsLog.logVerbose(logTag, "[SRA] Received SIS Actions: " + (null != json ? json : ""));
      } catch (final JSONException e) {

        // Drops the partly built result so callers never receive half-parsed settings.
        result = null;
        AnalyticsLog.logError(logTag, "[SRA] Exception while handling response: " + e.getLocalizedMessage());
      }
    } else {

      // Blank input returns null without logging an error.
      AnalyticsLog.logDebug(logTag, "[SRA] Response is null or empty.");
    }

    return result;
  }

  /**
   * Parses received Assessment JSON for response reply object.
   *
   * @param result Response reply.
   * @param json   Assessment JSON.
   * @return Response reply.
   */
  private Reply parseAssessment(final Reply result, final JSONObject json) {

    // The caller already passes a non-empty object, so there this returns the filled reply; the
    // guard covers other callers.
    if (null == result || null == json || 0 >= json.length()) {

      return null;
    }

    // A missing or JSON null datetime gives a timestamp of 0.
    final long datetime = !json.isNull("datetime") ? json.optLong("datetime") : 0L;
    result.setTimestamp(datetime);

    // Each field below is read as an object or array; optJSONObject and optJSONArray return null
    // when the value has another type, so a wrong-typed field is stored as null instead of
    // throwing.
    final JSONObject meta = !json.isNull("policySummary") ? json.optJSONObject("policySummary") : null;
    result.setMeta(meta);

    final JSONObject policy = !json.isNull("policy") ? json.optJSONObject("policy") : null;
    result.setPolicy(policy);

    final JSONObject body = !json.isNull("emmActionPolicy") ? json.optJSONObject("emmActionPolicy") : null;
    result.setBody(body);

    final JSONObject footer = !json.isNull("datapoint") ? json.optJSONObject("datapoint") : null;
    result.setFooter(footer);

    final JSONObject status = !json.isNull("mappings") ? json.optJSONObject("mappings") : null;
    result.setStatus(status);

    final JSONArray items = !json.isNull("previousRiskEngineScores") ? json.optJSONArray("previousRiskEngineScores") : null;
    result.setItems(items);

    final JSONArray raisedPillarEvents = !json.isNull("raisedPillarEvents") ? json.optJSONArray("raisedPillarEvents") : null;
    result.setRaisedPillarEvents(raisedPillarEvents);

    final JSONObject device = !json.isNull("device") ? json.optJSONObject("device") : null;
    result.setDevice(device);
    return result;
  }

  /**
   * Checks whether SIS Actions is valid or not.
   *
   * @param result Parsed response.
   * @return Flag value indicating response validation status.
   */
  private boolean hasValidSisActions(final Settings2 result) {

    // Only these three action types count; a session whose map holds only other "app:" types
    // returns false, and handleResponse then takes the default unblock path.
    boolean isReachAvailable = false;
    boolean isBlockAvailable = false;
    boolean isAssignDynamicsProfileAvailable = false;

    if (null != result) {

      final Session session = result.getSession();
      if (null != session) {

        final HashMap<String, Detail> params = session.getParams();
        if (null != params && true != params.isEmpty()) {

          // Presence is checked by key; the keys are the actionType strings stored by
          // parseSisActions, so they must match these literals exactly.
          isReachAvailable = null != params.get("app:reAuthenticateToConfirm");
          isBlockAvailable = null != params.get("app:blockApplication");
          isAssignDynamicsProfileAvailable = null != params.get("app:assignDynamicsProfile");

          AnalyticsLog.logWarning(logTag, "[SRA] Available sis action(s) REACH: " + isReachAvailable + " BLOCK: " + isBlockAvailable + " ASSIGN DYNAMICS PROFILE: " + isAssignDynamicsProfileAvailable);
          if (isReachAvailable || isBlockAvailable || isAssignDynamicsProfileAvailable) {

            return true;
          }

          AnalyticsLog.logDebug(logTag, "[SRA] Valid SIS Actions REACH, BLOCK or ASSIGN DYNAMICS PROFILE is not found.");
        } else {

          AnalyticsLog.logDebug(logTag, "[SRA] No actions found under SIS Actions.");
        }
      } else {

        AnalyticsLog.logDebug(logTag, "[SRA] SIS Actions is Null.");
      }
    } else {

      AnalyticsLog.logDebug(logTag, "[SRA] Response is null or empty.");
    }

    return false;
  }

  /**
   * Performs SIS action(s).
   *
   * @param detail   Details of action.
   * @param listener Listener notified with the action result.
   */
  private void performSisAction(final Detail detail, final ResultListener listener) {

    // Check for any available SIS Action(s).
    if (null == detail) {

      // A null detail is reported as success with code 200; it reaches here when handleResponse
      // looks up an action type that has no entry.
      AnalyticsLog.logDebug(logTag, "[SRA] SIS Action is null.");
      if (null != listener) {

        listener.onResult(true, 200, "SIS Action is null while performing action.");
      }

      return;
    }

    final String action = detail.getText();

    // Check for any available SIS Action Type(s)
    if (DeviceUtils.isBlank(action)) {

      // A blank action type is likewise reported as success so the listener is always answered on
      // this path.
      AnalyticsLog.logDebug(logTag, "[SRA] Action type is null or empty.");
      if (null != listener) {

        listener.onResult(true, 200, "SIS Action Type is null or empty while performing action.");
      }

      return;
    }

    String resultMsg = "";
    if (action.equals("app:assignDynamicsProfile")) { // Check and perform assign dynamics profile action.
      // While blocked, assigning a profile means unblocking; performDefaultUnblock reports to the
      // listener itself, hence the early return. When not blocked nothing is changed and only the
      // message is reported below.
      if (BlockStateManager.getInstance().isBlocked()) {

        AnalyticsLog.logVerbose(logTag, "[SRA] App is currently in Blocked state.");
        performDefaultUnblock(listener);
        return;
      } else {

        resultMsg = "Assigned dynamics profile.";
      }
    } else {

      // Runs for every action other than assign dynamics profile, before block state is read,
      // including unknown types that then return silently.
      CaServiceImpl.getInstance().refresh();

      if (action.equals("app:reAuthenticateToConfirm")) { // Check and perform reach action.
        if (BlockStateManager.getInstance().isBlocked()) {

          AnalyticsLog.logWarning(logTag, "[SRA] App is currently in Blocked state.");
          AnalyticsLog.logWarning(logTag, "[SRA] Before re-authenticate perform Unblock action.");
          // Unblocks through BlockStateManager first, then shows REACH on the scheduler three
          // seconds later instead of at once.
          BlockStateManager.getInstance().unblock();

          TaskManager.getInstance().getScheduler().schedule(
              new Runnable() {
                @Override
                public void run() {

                  AnalyticsLog.logVerbose(logTag, "[SRA] Calling REACH after [3] seconds delay.");
                  // Read when the task runs, from the detail captured by this runnable.
                  final JSONObject data = detail.getData();
                  handleReachAction(data, listener);
                }
              }, 3, TimeUnit.SECONDS);
        } else {

          AnalyticsLog.logVerbose(logTag, "[SRA] App is currently NOT in Blocked state.");
          final JSONObject data = detail.getData();
          handleReachAction(data, listener);
        }

        // No listener call here for REACH: handleReachAction notifies only when it fails.
        return;
      } else if (action.equals("app:blockApplication")) { // Check and perform block action.
        if (BlockStateManager.getInstance().isBlocked()) {

          AnalyticsLog.logWarning(logTag, "[SRA] Ignore BLOCK action as App is already in Blocked state.");
          resultMsg = "App is already Blocked.";
        } else {

          AnalyticsLog.logVerbose(logTag, "[SRA] App is currently NOT in Blocked state.");
          final JSONObject data = detail.getData();
          // Shows the geo block dialog with the action attributes and reports the status text for
          // code 200.
          enforceGeoBlock(data);
          resultMsg = StatusMessages.forCode(200);
        }
      } else {

        // Action types other than the three handled ones return without notifying the listener.
        return;
      }
    }

    // Report SIS action result.
    if (null != listener) {

      // Reached only for assign dynamics profile while not blocked and for the block action in
      // either block state.
      listener.onResult(true, 200, resultMsg);
    }
  }

  /**
   * Handles effective policy of event received from CA service.
   *
   * @param json Effective policy.
   */
  private void handleEffectivePolicy(final JSONObject json) {

    AnalyticsLog.logVerbose(logTag, "[SRA] Handle effective policy.");
    // Participation becomes true only when both checks pass, e.g. tenant anomaly detection enabled
    // but no "appAnomalyDetection" risk factor leaves it false.
    boolean participating = false;
    if (null != json && 0 < json.length()) {

      // Check for tenant anomaly detection.
      final boolean hasTenantAnomalyDetection = isTenantAnomalyDetectionEnabled(json);

      // Check for risk factor anomaly detection.
      final boolean hasRiskFactorAnomalyDetection = hasRiskFactorAnomalyDetection(json);

      if (hasTenantAnomalyDetection && hasRiskFactorAnomalyDetection) {

        participating = true;
      }

      // Update CA participation flag from SRA response.
      final boolean participationFlag = CaParticipation.getInstance().isParticipating();

      // Writes only on a change, so a flag that already matches is left untouched.
      if (participating != participationFlag) {

        AnalyticsLog.logWarning(logTag, "[SRA] CA Participation Status: " + participating);
        CaParticipation.getInstance().setParticipating(participating);
      } else {

        AnalyticsLog.logVerbose(logTag, "[SRA] No change in CA Participation Status.");
      }
    } else {

      // A null or empty policy leaves participation as it was rather than resetting it to false.
      AnalyticsLog.logVerbose(logTag, "[SRA] Effective policy data is not found in payload.");
    }
  }

  /**
   * Checks for whether tenant has anomaly detection or not.
   *
   * @param json Effective policy.
   * @return Flag indication tenant has anomaly detection or not.
   */
  private boolean isTenantAnomalyDetectionEnabled(final JSONObject json) {

    // Walks tenantPolicyData, then riskEngine, then appAnomalyDetection; any missing or empty
    // level returns false.
    JSONObject tenantPolicyDataJson = json.isNull("tenantPolicyData") ? null : json.optJSONObject("tenantPolicyData");
    if (null == tenantPolicyDataJson || 0 >= tenantPolicyDataJson.length()) {

      AnalyticsLog.logVerbose(logTag, "[SRA] Tenant policy data is not found under effective policy.");
      return false;
    }

    JSONObject riskEngineJson = tenantPolicyDataJson.isNull("riskEngine") ? null : tenantPolicyDataJson.optJSONObject("riskEngine");
    if (null == riskEngineJson || 0 >= riskEngineJson.length()) {

      AnalyticsLog.logVerbose(logTag, "[SRA] Risk Engine data is not found under tenant policy data.");
      return false;
    }

    JSONObject appAnomalyDetectionJson = riskEngineJson.isNull("appAnomalyDetection") ? null : riskEngineJson.optJSONObject("appAnomalyDetection");
    if (null == appAnomalyDetectionJson || 0 >= appAnomalyDetectionJson.length()) {

      return false;
    }

    // optBoolean returns false when "enabled" is missing or not readable as a boolean.
    return appAnomalyDetectionJson.optBoolean("enabled");
  }

  /**
   * Checks for whether risk factor has anomaly detection or not.
   *
   * @param json Effective policy.
   * @return Flag indication risk factor has anomaly detection or not.
   */
  private boolean hasRiskFactorAnomalyDetection(final JSONObject json) {

    // Walks policyData, then identityPolicy, then the riskFactors array; any missing or empty
    // level returns false.
    JSONObject policyDataJson = json.isNull("policyData") ? null : json.optJSONObject("policyData");
    if (null == policyDataJson || 0 >= policyDataJson.length()) {

      AnalyticsLog.logVerbose(logTag, "[SRA] Policy data is not available under effective policy.");
      return false;
    }

    JSONObject identityPolicyJson = policyDataJson.isNull("identityPolicy") ? null : policyDataJson.optJSONObject("identityPolicy");
    if (null == identityPolicyJson || 0 >= identityPolicyJson.length()) {

      AnalyticsLog.logVerbose(logTag, "[SRA] Identity policy data is not found under effective policy.");
      return false;
    }

    JSONArray riskFactorsJson = identityPolicyJson.isNull("riskFactors") ? null : identityPolicyJson.optJSONArray("riskFactors");
    if (null == riskFactorsJson || 0 >= riskFactorsJson.length()) {

      AnalyticsLog.logVerbose(logTag, "[SRA] Risk Factors data is not found under identity policy data.");
      return false;
    }

    // Scans in order and returns on the first exact match, skipping blank entries, e.g. ["",
    // "geo", "appAnomalyDetection"] returns true at the third element.
    for (int i = 0, length = riskFactorsJson.length(); i < length; i++) {

      final String riskFactor = riskFactorsJson.optString(i);
      if (true == DeviceUtils.isBlank(riskFactor)) {

        continue;
      }

      if (riskFactor.equals("appAnomalyDetection")) {

        return true;
      }
    }

    return false;
  }

  /**
   * Parses SIS Actions for response session object.
   *
   * @param session SIS Actions
   * @param json    SIS Actions JSON
   * @return SIS Actions
   */
  private Session parseSisActions(final Session session, final JSONObject json) {

    // The caller already ensures a non-empty object, so this guard only returns null for other
    // callers.
    if (null == session || null == json || 0 >= json.length()) {

      return null;
    }

    // ecoId is stored as the session key and, below, policyName as its token.
    final String ecoId = !json.isNull("ecoId") ? json.optString("ecoId") : null;
    session.setKey(ecoId);

    final String policyGuid = !json.isNull("policyGuid") ? json.optString("policyGuid") : null;
    session.setPolicyGuid(policyGuid);

    final String policyName = !json.isNull("policyName") ? json.optString("policyName") : null;
    session.setToken(policyName);

    final JSONArray actions = !json.isNull("actions") ? json.optJSONArray("actions") : null;
    // params is set only when the actions array has entries; hasValidSisActions handles a session
    // whose params are null or empty.
    if (null != actions && 0 < actions.length()) {

      final HashMap<String, Detail> params = new HashMap<String, Detail>();

      for (int i = 0, length = actions.length(); i < length; i++) {

        // Entries that are not objects, or are empty, are skipped without logging.
        final JSONObject action = actions.isNull(i) ? null : actions.optJSONObject(i);
        if (null == action || 0 >= action.length()) {

          continue;
        }

        Detail param = session.new Detail();

        String key = !action.isNull("actionType") ? action.optString("actionType") : null;
        // Keeps only action types containing "app:" anywhere in the string; blank or other types
        // are logged and dropped.
        if (true == DeviceUtils.isBlank(key) || false == key.contains("app:")) {

          AnalyticsLog.logDebug(logTag, "[SRA] Ignored unknown action type: " + key);
          continue;
        }

        param.setText(key);

        // Attributes are optional; handleReachAction and enforceGeoBlock fall back to defaults
        // when they receive null data.
        JSONObject data = !action.isNull("actionAttributes") ? action.optJSONObject("actionAttributes") : null;
        if (null != data) {

          param.setData(data);
        }

        // Keyed by action type, so a duplicate actionType replaces the earlier entry and each type
        // maps to one Detail.
        params.put(key, param);
      }

      // Put all parsed SIS Actions
      session.setParams(params);
    }

    return session;
  }

  /**
   * Handles reach action.
   *
   * @param data     Reach details
   * @param listener Listener notified when handling fails.
   */
  private void handleReachAction(final JSONObject data, final ResultListener listener) {

    try {

      // When flagged, defaults are used: no title or message, timeout 600, grace period 300,
      // enforce true, no password.
      final boolean isErrorOccured = (null == data || 0 > data.length());

      final String title = isErrorOccured || data.isNull("title") ? null : data.optString("title");
      final String message = isErrorOccured || data.isNull("message") ? null : data.optString("message");
      // optInt falls back to 600 for a missing or unreadable timeout, and the grace period
      // likewise falls back to 300.
      final int timeout = isErrorOccured ? 600 : data.optInt("timeout", 600);
      final int gracePeriod = isErrorOccured ? 300 : data.optInt("gracePeriod", 300);
      // enforce is true when data is flagged, when the key is absent, or when it is set true.
      final boolean enforce = isErrorOccured || data.optBoolean("enforce", true);
      final boolean requiredPassword = isErrorOccured ? false : data.optBoolean("requiredPassword", false);

      // Note: Do not need to use listener for re-auth action.
      showReachDialog(title, message, timeout, gracePeriod, enforce, requiredPassword);
    } catch (Exception e) {

      // Any runtime exception from reading the data or showing the dialog ends here; this is the
      // only path that notifies the listener.
      AnalyticsLog.logError(logTag, "[SRA] Exception generated while handling REACH: " + e.getLocalizedMessage());

      // Report SIS action result.
      if (null != listener) {

        listener.onResult(false, 200, "Exception in handling SRA's REACH action.");
      }
    }
  }

  /**
   * Performs default unblock operation.
   */
  private void performDefaultUnblock(final ResultListener listener) {

    AnalyticsLog.logWarning(logTag, "[SRA] Perform default Unblock.");
    // Unblocks through the dialog field and reports success with the status text for code 200.
    reachDialog.unblock();

    // Report SIS action result.
    if (null != listener) {

      listener.onResult(true, 200, StatusMessages.forCode(200));
    }
  }

  /**
   * Passes the REACH dialog result on to the background executor.
   *
   * @param enforce REACH enforce flag
   * @param title REACH dialog title
   * @param msg   REACH dialog message
   * @param extra Additional value from the REACH dialog
   */
  private void runInBackground(final boolean enforce, final String title, final String msg, final String extra) {

    // Runs ReachHandler on the TaskManager scheduler instead of on the thread that delivers the
    // dialog callback.
    TaskManager.getInstance().getScheduler().execute(new Runnable() {

      @Override
      public void run() {

        com.solmetro.gd.reach.ReachHandler.getInstance().handle(enforce, title, msg, extra);
      }
    });
  }

  /**
   * Shows the REACH dialog.
   *
   * @param title            Dialog title
   * @param msg              Dialog message
   * @param timeout          Timeout
   * @param gracePeriod      Grace period
   * @param enforce          Enforce flag
   * @param requiredPassword Whether a password is required
   */
  protected void showReachDialog(final String title, final String msg, final int timeout, final int gracePeriod, final boolean enforce, final boolean requiredPassword) {

    // Creates a fresh SraDialog on every call; the reachDialog field is not used here.
    SraDialog reachDialog = new SraDialog();
    reachDialog.showReach(title, msg, timeout, gracePeriod, enforce, requiredPassword,
        new ReachCallback() {
          // Passes the dialog outcome straight to runInBackground unchanged.
          @Override
          public void onComplete(boolean enforceFlag, String title, String msg, String extra) {
            // Will run in background
            runInBackground(enforceFlag, title, msg, extra);
          }
        });
  }

  /**
   * Order matters: effective policy first, then the assessment, then the operating mode, then SIS
   * actions; isReachHandled stops a REACH that was already handled for the event from being shown
   * again.
   */
  @Override
  public void handleResponse(final boolean isReachHandled, final Settings2 result, final ResultListener listener) {

    if (null != result) {

      // Check for Effective Policy
      handleEffectivePolicy(result.getJson());

      // Check for Assessment
      if (null != result.getMessage()) {

        ResourceLoader resourceLoader = ResourceLoader.getInstance();
        resourceLoader.update(result);
      } else {

        ResourceLoader resourceLoader = ResourceLoader.getInstance();
        resourceLoader.updateProfile(result.getProfile());
      }

      // Check for operating mode
      final String operatingMode = result.getName();
      // Performs default unblock operation when mode is PASSIVE.
      if (null != operatingMode && operatingMode.equals("PASSIVE")) {

        // Only the exact name "PASSIVE" lands here; any other non-ACTIVE name skips this and
        // reaches the SIS check, which finds no session and falls back to the default unblock.
        AnalyticsLog.logVerbose(logTag, "[SRA] Operating Mode is passive.");
        // Refresh happens before block state is read, as in the other fallback paths.
        CaServiceImpl.getInstance().refresh();

        if (BlockStateManager.getInstance().isBlocked()) {

          AnalyticsLog.logVerbose(logTag, "[SRA] App is currently in Blocked state.");
          performDefaultUnblock(listener);
        } else {

          AnalyticsLog.logWarning(logTag, "[SRA] Cannot perform default Unblock operation as App is currently NOT in Blocked state.");
          if (null != listener) {

            listener.onResult(true, 200, "[SRA] Operating Mode is passive.");
          }
        }
        return;
      }

      // Check whether SIS Actions are available or not and whether REACH falls into SIS actions.
      final boolean isValidSisActions = hasValidSisActions(result);

      if (isValidSisActions) {

        // Size counts every stored "app:" type, not only the three handled ones, e.g. REACH plus
        // one unknown type gives 2 and takes this branch, where priority is REACH, then block,
        // then assign dynamics profile.
        if (1 < result.getSession().getParams().size()) {

          String actionType = "app:reAuthenticateToConfirm";
          final boolean isReachAvailable = hasSisAction(result, "app:reAuthenticateToConfirm");
          final boolean isBlockAvailable = hasSisAction(result, "app:blockApplication");
          final boolean isAssignDynamicsProfileAvailable = hasSisAction(result, "app:assignDynamicsProfile");

          if (isReachAvailable) {

            // REACH keeps priority even when already handled, so a block action in the same
            // response is not tried here and the listener is told REACH was handled.
            if (true == isReachHandled) {

              AnalyticsLog.logWarning(logTag, "[SRA] Ignore REACH as it is already handled for the event.");
              if (null != listener) {

                listener.onResult(true, 200, "REACH is already handled for the SRA event.");
              }

              return;
            }
          } else if (isBlockAvailable) {

            actionType = "app:blockApplication";
          } else if (isAssignDynamicsProfileAvailable) {

            actionType = "app:assignDynamicsProfile";
          } else {

            actionType = null;
          }

          // Perform first available SIS action here!
          performSisAction(result.getSession().getParams().get(actionType), listener);
        } else { // Only one SIS action is available.

          // Exactly one entry remains, and hasValidSisActions confirmed it is one of the three
          // handled types.
          handleReachOrBlock(isReachHandled, result, listener);
        }

        return;
      }

      // Performs default unblock operation if no valid SIS Action is available.
      CaServiceImpl.getInstance().refresh();

      // No handled SIS action exists, so an existing block is lifted; otherwise the listener is
      // told no actions were found.
      boolean isBlocked = BlockStateManager.getInstance().isBlocked();
      if (isBlocked) {

        AnalyticsLog.logVerbose(logTag, "[SRA] App is currently in Blocked state.");
        performDefaultUnblock(listener);
      } else {

        AnalyticsLog.logWarning(logTag, "[SRA] Cannot perform default Unblock operation as App is currently NOT in Blocked state.");
        if (null != listener) {

          listener.onResult(true, 200, "No SIS Actions found");
        }
      }
    } else {

      // A null result, from blank or invalid JSON, gets the same fallback with its own message.
      CaServiceImpl.getInstance().refresh();

      final boolean isBlocked = BlockStateManager.getInstance().isBlocked();
      if (isBlocked) {

        AnalyticsLog.logVerbose(logTag, "[SRA] App is currently in Blocked state.");
        performDefaultUnblock(listener);
      } else {

        if (null != listener) {

          listener.onResult(true, 200, "No SRA response is received.");
        }
      }
    }
  }

  /**
   * Handles a single SIS action. If REACH is already handled it only enforces the Geo block
   * action when available; otherwise REACH is preferred while the app is not blocked.
   *
   * @param isReachHandled Whether REACH was already handled for the event
   * @param result         Parsed response
   * @param listener       Listener notified with the action result
   */
  private void handleReachOrBlock(final boolean isReachHandled, final Settings2 result, final ResultListener listener) {

    // Called with a single entry, so at most one of these is true; e.g. REACH alone with
    // isReachHandled true reports that REACH was already handled.
    boolean isReachAvailable = hasSisAction(result, "app:reAuthenticateToConfirm");
    boolean isBlockAvailable = hasSisAction(result, "app:blockApplication");
    boolean isAssignDynamicsProfileAvailable = hasSisAction(result, "app:assignDynamicsProfile");

    if (isReachHandled && isReachAvailable) {

      AnalyticsLog.logWarning(logTag, "[SRA] Ignore REACH as it is already handled for the event.");
      if (isBlockAvailable) {

        boolean isBlocked = BlockStateManager.getInstance().isBlocked();
        if (isBlocked) {

          AnalyticsLog.logWarning(logTag, "[SRA] Ignore BLOCK action as App is already in Blocked state.");
          if (null != listener) {

            listener.onResult(true, 200, "App is already Blocked.");
          }

          return;
        } else {

          AnalyticsLog.logVerbose(logTag, "[SRA] App is currently NOT in Blocked state.");
          Session session = result.getSession();
          enforceGeoBlock(session.getParams().get("app:blockApplication").getData());
          if (null != listener) {

            listener.onResult(true, 200, StatusMessages.forCode(200));
          }
        }
        return;
      } else {

        if (null != listener) {

          listener.onResult(true, 200, "REACH is already handled for the SRA event.");
        }
        return;
      }
    } else {

      // An assign-only response goes through performSisAction, which unblocks if blocked or
      // reports the assigned message.
      if (!isReachAvailable && !isBlockAvailable && isAssignDynamicsProfileAvailable) {

        performSisAction(result.getSession().getParams().get("app:assignDynamicsProfile"), listener);
        return;
      }

      boolean isBlocked = BlockStateManager.getInstance().isBlocked();
      if (isBlocked) {

        AnalyticsLog.logWarning(logTag, "[SRA] Ignore both REACH and BLOCK actions as App is already in Blocked state.");
        if (isBlockAvailable) {

          if (null != listener) {

            listener.onResult(true, 200, "App is already Blocked.");
          }
        } else if (isReachAvailable) {
          // Unblock first, then enforce REACH after a delay.

          AnalyticsLog.logWarning(logTag, "[SRA] App is currently in Blocked state.");
          AnalyticsLog.logWarning(logTag, "[SRA] Before re-authenticate perform Unblock action.");
          // Unblocks through the dialog field, then schedules REACH three seconds later on the
          // scheduler.
          reachDialog.unblock();

          TaskManager.getInstance().getScheduler().schedule(
              new Runnable() {
                @Override
                public void run() {

                  AnalyticsLog.logVerbose(logTag, "[SRA] Calling REACH after [3] seconds delay.");
                  // The REACH attributes are looked up from the result's session when the task
                  // runs.
                  final JSONObject data = result.getSession().getParams().get("app:reAuthenticateToConfirm").getData();
                  handleReachAction(data, listener);
                }
              }, 3, TimeUnit.SECONDS);
        }
      } else {

        AnalyticsLog.logVerbose(logTag, "[SRA] App is currently NOT in Blocked state.");
        AnalyticsLog.logWarning(logTag, "Ignore BLOCK action and consider REACH action as App is currently NOT in Blocked state.");
        if (isReachAvailable) { // Try to enforce REACH action first.

          Session session = result.getSession();
          handleReachAction(session.getParams().get("app:reAuthenticateToConfirm").getData(), listener);
        } else if (isBlockAvailable) {

          Session session = result.getSession();
          // Not blocked and only a block action: shows the geo block dialog and reports the status
          // text for code 200.
          enforceGeoBlock(session.getParams().get("app:blockApplication").getData());
          if (null != listener) {

            listener.onResult(true, 200, StatusMessages.forCode(200));
          }
        }
      }
    }
  }

  /**
   * Enforce Geo Block
   *
   * @param data Geo block attributes
   */
  protected void enforceGeoBlock(final JSONObject data) {

    try {

      // Null data passes a null title and message to the dialog.
      final boolean isErrorOccured = null == data || 0 > data.length();
      final String title = isErrorOccured || data.isNull("geo_block_title") ? null : data.optString("geo_block_title");
      final String msg = isErrorOccured || data.isNull("geo_block_message") ? null : data.optString("geo_block_message");

      // Perform geo lock
      new SraDialog().showGeoBlock(title, msg);
    } catch (Exception e) {

      // Failures are only logged; callers still report success after this call because nothing is
      // returned to them.
      AnalyticsLog.logError(logTag, "[SRA] Exception generated while enforcing Geo Block: " + e.getLocalizedMessage());
    }
  }
}
