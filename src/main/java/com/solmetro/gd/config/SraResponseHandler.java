package com.solmetro.gd.config;

import com.solmetro.gd.component.AbstractComponent;
import com.solmetro.gd.network.ResultListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the handlers of risk service (SRA) responses: parses a response into Settings2 and
 * applies it.
 */
public abstract class SraResponseHandler extends AbstractComponent {

    public abstract Settings2 parseResponse(String rawResponse);

    public abstract void handleResponse(boolean isReachHandled, Settings2 result, ResultListener listener);

    /**
     * Fills the profile from an assessment: its policy summary, policy, device and mappings.
     */
    protected Settings2.Profile parseProfile(final Settings2.Profile profile, final JSONObject json) {
        if (null == profile || null == json || 0 >= json.length()) {
            return null;
        }
        profile.setMeta(json.isNull("policySummary") ? null : json.optJSONObject("policySummary"));
        profile.setConfig(json.isNull("policy") ? null : json.optJSONObject("policy"));
        profile.setExtras(json.isNull("device") ? null : json.optJSONObject("device"));
        profile.setOptions(json.isNull("mappings") ? null : json.optJSONObject("mappings"));
        return profile;
    }

    /**
     * True when the response's SIS actions include the given action.
     */
    protected boolean hasSisAction(final Settings2 result, final String action) {
        if (null == result || null == result.getSession()) {
            return false;
        }
        HashMap<String, Settings2.Session.Detail> params = result.getSession().getParams();
        return null != params && null != params.get(action);
    }
}
