/*
 * Connects a PolicyHandler to a JsonStoreClient under the store name "launcher" and turns store
 * callbacks into handler calls. Fetched data is applied as a FeatureConfig, a removal clears the
 * named marker, and save results go to onSyncResult as success or failure. Requests go out through
 * requestPolicies, uploadPolicies and deleteMarker, and their results come back only through these
 * callbacks.
 */
package com.solmetro.launcher.entitlement;

import app.launcher.customization.FeatureConfig;

import com.solmetro.launcher.store.JsonStoreClient;
import com.solmetro.launcher.util.Logger;

/**
 * Class for sync Launcher policies and property with back-end.
 */
public class PolicySync implements JsonStoreClient.JsonStoreListener {
    private final PolicyHandler policyManager;
    private final JsonStoreClient syncClient;

    public PolicySync(PolicyHandler policyManager) {
        this.policyManager = policyManager;
        // The client gets this object as its listener while the constructor is still running.
        this.syncClient = new JsonStoreClient("launcher", this);
    }

    @Override
    public void onGet(Object data) {
        // The cast relies on get being called with FeatureConfig.class, as requestPolicies does.
        applyPolicies((FeatureConfig) data);
    }

    @Override
    public void onRemove(String name) {
        this.policyManager.clearMarker(name);
    }

    @Override
    public void onSave(Object data) {
        // The saved object is passed back, so the handler can tell from its name which kind of
        // upload finished.
        onUpdateSucceeded((FeatureConfig) data);
    }

    @Override
    public void onSaveFailed(Object data) {
        onUpdateFailed((FeatureConfig) data);
    }

    public void requestPolicies() {
        Logger.i(PolicySync.class, "Receive policies from server.");
        this.syncClient.get(FeatureConfig.class);
    }

    public void applyPolicies(FeatureConfig policiesSet) {
        this.policyManager.applyPolicies(policiesSet);
    }

    public void deleteMarker(String name) {
        this.syncClient.delete(name);
    }

    public void onUpdateFailed(FeatureConfig policiesSet) {
        this.policyManager.onSyncResult(policiesSet, false);
    }

    public void onUpdateSucceeded(FeatureConfig policiesSet) {
        this.policyManager.onSyncResult(policiesSet, true);
    }

    public void uploadPolicies(FeatureConfig policiesSet) {
        Logger.i(PolicySync.class, "Upload policies to server.");
        this.syncClient.update(policiesSet);
    }
}
