/*
 * Obtains a device ID through a state machine. It first checks local storage; if nothing is
 * stored, it asks other provider apps one by one in priority order; if none answers, it generates
 * an ID, stores it and broadcasts it to those apps. Each step runs in an AsyncTask whose
 * onPostExecute sets the next state and calls processState again, so transitions happen where
 * AsyncTask delivers results. mState and mProviderCount are shared between the control and its
 * nested tasks. Every success is stored through DeviceIDStore and then reported through
 * doDeviceIDCallback.
 */
package com.solmetro.gt.deviceid.control;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.deviceid.algorithm.ProviderObject;
import com.solmetro.gt.deviceid.algorithm.ProviderSelectorAlgorithm;
import com.solmetro.gt.deviceid.broadcastreceiver.DeviceIDReceiver;
import com.solmetro.gt.deviceid.consumer.DeviceIDConsumer;
import com.solmetro.gt.deviceid.consumer.DeviceIDConsumerListener;
import com.solmetro.gt.deviceid.crypto.DeviceIdGenerator;
import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import com.solmetro.gt.deviceid.storage.DeviceIDStore;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceIDControlImpl_Android_BBDDeviceID extends DeviceIDControlImpl_Android_Base{

    /**
     * Extra key under which the ID object travels in the broadcast.
     */
    private static final String DEVICE_ID_INTENT_OBJECT = "DeviceIDObject";
    private static final String BROADCAST_ID_ACTION = "com.garrobex.bbd.intent.action.ACTION_ID_BROADCAST";
    protected static final String TAG = "GTDeviceID::DeviceIDControlImpl::";

    private STATE mState;
    /**
     * Number of candidates found by the last search. CalculateIdTask broadcasts only when it is
     * above zero, and it stays 0 when a run ends at a stored ID.
     */
    private int mProviderCount;

    /**
     * STATE_WAITING is terminal, because processState does nothing there. A run enters it from
     * STATE_CALCULATING instead of generating an ID.
     */
    private enum STATE {
        STATE_INIT,
        STATE_STORED,
        STATE_SEARCHING,
        STATE_CALCULATING,
        STATE_WAITING
    }

    public DeviceIDControlImpl_Android_BBDDeviceID() {
        setState(STATE.STATE_INIT);
    }

    @Override
    protected void doObtainDeviceID() {
        mProviderCount = 0;
        processState();
    }

    @Override
    public void deleteBBDDeviceID() {
        DeviceIDStore idStore = new DeviceIDStore();
        idStore.removeDeviceIdFromSharedPref();
    }

    @Override
    public void updateBroadcastedDeviceID(String deviceId, DeviceIDReceiver receiver) {
        GTLog.DBGPRINTF(16, TAG + "updateBroadcastedDeviceID" + deviceId + "\n");
        // An empty ID is ignored, yet the receiver below is still unregistered, so each
        // registration handles a single broadcast.
        if(!deviceId.isEmpty()) {
            String deviceIdInfo = "DeviceID Broadcasted " + System.currentTimeMillis();

            DeviceIDStore idStore = new DeviceIDStore();
            idStore.storeDeviceIdToSharedPref(deviceId, deviceIdInfo);
            setState(STATE.STATE_STORED);
            doDeviceIDCallback(deviceId);

        }

        Context applicationContext = GTBaseContext.getInstance().getApplicationContext();
        applicationContext.unregisterReceiver(receiver);
    }

    /**
     * Dispatches on mState. The searching branch, and the calculating branch when it goes on to
     * generate, run their selection work on the calling thread before starting any task.
     */
    private void processState() {
        switch(mState) {
            // Both states re-read storage, so a deleted or replaced ID is noticed instead of
            // reusing an earlier value.
            case STATE_INIT:
            case STATE_STORED:
            {
                GTLog.DBGPRINTF(16,
                        TAG + (mState == STATE.STATE_INIT ? "processState() STATE_INIT " : "processState() STATE_STORED ") + "\n");
                CheckStorageTask storageTask = new CheckStorageTask(this);
                storageTask.execute();
            }
            break;
            case STATE_SEARCHING:
            {
                GTLog.DBGPRINTF(16,
                        TAG + "processState() STATE_SEARCHING " + "\n");
                ProviderSelectorAlgorithm selectorObject = new ProviderSelectorAlgorithm();
                List<ProviderObject> potentialProviders = selectorObject.getPotentialProviders();
                mProviderCount = potentialProviders.size();
                // With no candidates, the search is skipped and the calculating step runs straight
                // away through a recursive call.
                if( mProviderCount > 0 ) {
                    SearchProvidersTask searchTask = new SearchProvidersTask(this);
                    searchTask.execute(potentialProviders);
                }
                else
                {
                    GTLog.DBGPRINTF(16,
                            TAG + "ProcessState STATE_SEARCHING No other BBD Apps to search for DeviceID \n setState - STATE_CALCULATING \n");
                    setState(STATE.STATE_CALCULATING);
                    processState();
                }
            }
            break;
            case STATE_CALCULATING:
            {
                // If DeviceIdGenerator reports a registration for the device ID, no ID is
                // generated and the machine parks in STATE_WAITING.
                if( canEnterWaitingState()) {
                    setState(STATE.STATE_WAITING);
                }
                else
                {
                    GTLog.DBGPRINTF(16,
                            TAG + "processState() STATE_CALCULATING " + "\n");
                    CalculateIdTask calcTask = new CalculateIdTask(this);
                    calcTask.execute();
                }

            }
            break;
            case STATE_WAITING:
            {
                GTLog.DBGPRINTF(16, TAG + "processState() STATE_WAITING " + "\n");
                // Nothing to do here.
            }
            break;
        }


    }

    /**
     * Protected so that a subclass can change when generation is skipped.
     */
    protected boolean canEnterWaitingState() {
        return DeviceIdGenerator.hasRegisteredForDeviceID();
    }

    private void setState(STATE newState) {
        mState = newState;
    }

    /**
     * Reads the stored ID on the background thread. An empty result means nothing is stored and
     * moves the machine on to searching.
     */
    static class CheckStorageTask extends AsyncTask<Void, Void, String> {
        private DeviceIDControlImpl_Android_BBDDeviceID control;
        public CheckStorageTask(DeviceIDControlImpl_Android_BBDDeviceID controlInterface) {
            control = controlInterface;
        }
        @Override
        protected String doInBackground(Void... params) {
            DeviceIDStore idStore = new DeviceIDStore();
            return idStore.readDeviceIdFromSharedPref();
        }

        @Override
        protected void onPostExecute(String deviceID) {
            super.onPostExecute(deviceID);
            if(!deviceID.isEmpty()){
                GTLog.DBGPRINTF(16, TAG + "CheckStorageAsyncTask DeviceId Stored " + "\n");
                control.setState(STATE.STATE_STORED);
                control.doDeviceIDCallback(deviceID);
            }
            else{
                GTLog.DBGPRINTF(16, TAG + "CheckStorageAsyncTask No DeviceId locally stored processNextState STATE_SEARCHING " + "\n");
                control.setState(STATE.STATE_SEARCHING);
                control.processState();
            }
        }
    }

    /**
     * Asks each candidate in list order, blocking the background thread until its answer comes
     * back, and stops at the first non-empty ID. onResult runs on whatever thread DeviceIDConsumer
     * calls back on. It hands the answer over through resultRef, which is both the monitor and the
     * slot.
     */
    static class SearchProvidersTask extends AsyncTask<List, Void, Void> implements DeviceIDConsumerListener {

        /**
         * Read and written only while holding resultRef's monitor. It lets the wait loop cope with
         * spurious wakeups and with an answer that lands before wait starts.
         */
        private boolean resultReceived = false;
        private AtomicReference resultRef;
        BBDDeviceIDObject result;
        private String providerPackage;
        private DeviceIDControlImpl_Android_BBDDeviceID control;

        public SearchProvidersTask(DeviceIDControlImpl_Android_BBDDeviceID controlInterface) {
            control = controlInterface;
        }

        @Override
        public void onResult(BBDDeviceIDObject idObject, boolean deviceIdChanged) {
            if (resultRef != null) {
                synchronized (resultRef) {
                    resultReceived = true;
                    resultRef.set(idObject);
                    resultRef.notify();
                }
            }
        }

        public Void searchProviders(List... inputsList) {
            List potentialProviders = inputsList[0];
            // These defaults make handleSearchResult see an empty ID when no provider answers.
            result = new BBDDeviceIDObject("", 0);
            providerPackage = "";
            String ownPackageName = GTBaseContext.getInstance().getApplicationContext().getPackageName();
            int size = potentialProviders.size();
            //search other device Ids
            GTLog.DBGPRINTF(16, TAG + "SearchingProvidersAsyncTask: Number Providers = " + size + "\n");
            for (int i = 0; i < size; ++i) {
                String packageName = ((ProviderObject)potentialProviders.get(i)).getPackageName();
                // Own-package entries were already filtered out by the selector; this is a second
                // check.
                if (packageName.equals(ownPackageName)){
                    continue;
                }
                else{
                    // request the device ID from the provider's service and wait for the answer
                    DeviceIDConsumer consumer = DeviceIDConsumer.getInstance();
                    String componentName = ((ProviderObject)potentialProviders.get(i)).getComponentName();
                    GTLog.DBGPRINTF(16, TAG + "SearchingProvidersAsyncTask retrieving DeviceId from  " + packageName + " using Service " + componentName + "\n");
                    // The monitor is created once and reused for later providers. It is rebuilt
                    // only after a failed request has cleared it.
                    if(resultRef ==null){
                        resultRef = new AtomicReference(result);
                    }
                    // Cleared before each request so that the previous provider's answer cannot
                    // end the next wait.
                    resultReceived = false;
                    // A true return means a request went out and onResult is expected. The loop
                    // below waits with no time limit.
                    if (consumer.requestDeviceId(this, packageName, componentName)) {
                        synchronized (resultRef) {
                            try {
                                while (!resultReceived) {
                                    resultRef.wait();
                                }
                            } catch (InterruptedException e) {
                                // Log error
                                GTLog.DBGPRINTF(12, "Error: ID searching is failed");
                            }

                            // On interruption, control falls through to here and reads whatever
                            // the slot currently holds. Clearing the slot afterwards keeps a stale
                            // answer from being read for the next provider.
                            result = (BBDDeviceIDObject)resultRef.get();
                            resultRef.set(null);
                            // The first non-empty ID ends the search. Its package is kept for the
                            // stored info string.
                            if(!result.getDeviceId().isEmpty()) {
                                providerPackage = packageName;
                                return null;
                            }
                        }
                    }
                    else {
                        // The request was not sent: the result resets to empty, and the monitor is
                        // dropped so that a late onResult is ignored.
                        result = new BBDDeviceIDObject("", 0);
                        resultRef = null;
                    }
                }
            }

            return null;
        }

        @Override
        protected Void doInBackground(List... inputsList) {
            return searchProviders(inputsList);
        }

        @Override
        protected void onPostExecute(Void v) {
            handleSearchResult(v);
        }

        /**
         * Stores a found ID with the info string "<providerPackage> <millis>". An empty ID moves
         * on to calculating.
         */
        protected void handleSearchResult(Void v)
        {
            String id = result.getDeviceId();
            if(!id.isEmpty()){
                GTLog.DBGPRINTF(16, TAG + "SearchingProvidersAsyncTask DeviceId Retrieved " + "\n");
                String deviceIdProviderInfo = providerPackage + " " + System.currentTimeMillis();
                DeviceIDStore idStore = new DeviceIDStore();
                idStore.storeDeviceIdToSharedPref(id, deviceIdProviderInfo);
                control.setState(STATE.STATE_STORED);
                control.doDeviceIDCallback(id);
            }else{
                GTLog.DBGPRINTF(16, TAG + "SearchingProvidersAsyncTask No DeviceId Retrieved processNextState - STATE_CALCULATING " + "\n");
                control.setState(STATE.STATE_CALCULATING);
                control.processState();
            }
        }
    }

    /**
     * Generates an ID in the background. On success, it stores the ID, broadcasts it when the
     * search saw candidates, and reports it. An empty ID leaves the state at STATE_CALCULATING and
     * produces no callback.
     */
    static class CalculateIdTask extends AsyncTask<Void, Void, String> {
        private DeviceIDControlImpl_Android_BBDDeviceID control;

        public CalculateIdTask(DeviceIDControlImpl_Android_BBDDeviceID controlInterface) {
            control = controlInterface;
        }

        /**
         * Runs provider selection again rather than reusing the search list. It sends one
         * package-targeted broadcast per entry, so a package listed twice receives it twice. This
         * runs from onPostExecute, so the package queries happen on that thread too.
         */
        private void sendIdBroadcast(String id) {
            GTLog.DBGPRINTF(16, TAG + "sendDeviceIDBroadcast" + id + "\n");
            Intent broadcast = new Intent();
            broadcast.setAction(BROADCAST_ID_ACTION);
            BBDDeviceIDObject deviceIDObject = new BBDDeviceIDObject(id, 1001);
            broadcast.putExtra(DEVICE_ID_INTENT_OBJECT, deviceIDObject);

            Context context = GTBaseContext.getInstance().getApplicationContext();
            List<ProviderObject> providers = new ProviderSelectorAlgorithm().getPotentialProviders();
            for (ProviderObject provider : providers) {
                broadcast.setPackage(provider.getPackageName());
                context.sendBroadcast(broadcast);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            GTLog.DBGPRINTF(16, TAG + "CalculatingDeviceIDAsyncTask DeviceId Generated " + "\n");
            DeviceIdGenerator deviceIDGenerator = new DeviceIdGenerator();
            return deviceIDGenerator.generateDeviceId().getDeviceId();
        }

        @Override
        protected void onPostExecute(String deviceID) {
            super.onPostExecute(deviceID);
            if(!deviceID.isEmpty()){
                String deviceIdInfo = "Generated " + System.currentTimeMillis();
                DeviceIDStore idStore = new DeviceIDStore();
                idStore.storeDeviceIdToSharedPref(deviceID, deviceIdInfo);
                control.setState(STATE.STATE_STORED);
                if (control.mProviderCount > 0 ) {
                    sendIdBroadcast(deviceID);
                }
                control.doDeviceIDCallback(deviceID);
            }
        }
    }
}
