package com.solmetro.gd.safetynet;

import android.content.Context;

import com.solmetro.gd.ndkproxy.GDLog;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Implementation of VerifyAppsChecker interface.
 * Supports a thread-safe interaction with SafetyNet.API.
 * <br>
 * The actual request to the API is performed in a separate thread by using {@link
 * com.google.android.gms.safetynet.SafetyNetClient}
 * <br>
 * When the result of the API is ready, the state is updated and the waiting thread is resumed
 */
public class VerifyAppsCheckerImpl implements VerifyAppsChecker {

    private String logTag = "SafetyNet";
    private Context context;
    private VerifyAppsState state = VerifyAppsState.INITIAL_STATE;
    private final OnCompleteListener completeListener = new VerifyAppsCompleteListener();
    private final Object lock = new Object();

    class VerifyAppsCompleteListener implements OnCompleteListener {

        @Override
        public void onComplete(Task task) {
            // State is written under the same lock getState waits on, so waiters see the new
            // value.
            synchronized (lock) {
                if (task.isSuccessful()) {
                    GDLog.DBGPRINTF(14, logTag, "The Verify Apps request task is successful\n");

                    SafetyNetApi.VerifyAppsUserResponse result = (SafetyNetApi.VerifyAppsUserResponse) task.getResult();

                    // Any completed task moves state off INITIAL_STATE, which ends the wait loop
                    // in getState.
                    state = result.isVerifyAppsEnabled() ? VerifyAppsState.ENABLED : VerifyAppsState.DISABLED;
                } else {
                    GDLog.DBGPRINTF(14, logTag, "The Verify Apps request task was not successful\n");
                    // A failed request is reported as UNSUPPORTED_DEVICE, not retried.
                    state = VerifyAppsState.UNSUPPORTED_DEVICE;
                }
                GDLog.DBGPRINTF(14, logTag, "Exiting onCompleteListener\n");

                // notifyAll because several getState callers may be waiting at once.
                lock.notifyAll();
            }
        }
    }

    /**
     * Send SafetyNet Verify Apps API request.
     */
    public void requestVerifyApps() {
        // Uses the context from init, so init must be called first.
        SafetyNet.getClient(context).isVerifyAppsEnabled().addOnCompleteListener(completeListener);
    }

    /**
     * Requests the Verify Apps state if it is not known yet and waits for the result.
     *
     * @return Current VerifyApps state.
     */
    @Override
    public VerifyAppsState getState() {
        GDLog.DBGPRINTF(14, logTag + " sending Verify API request.\n");

        // If no request was made yet, start one.
        if (state == VerifyAppsState.INITIAL_STATE) {
            // The request runs on its own thread while this caller blocks below until the listener
            // sets state.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestVerifyApps();
                }
            }).start();
        }

        try {
            synchronized (lock) {
                // Wait only while no result has arrived yet.
                while (state == VerifyAppsState.INITIAL_STATE) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait, so INITIAL_STATE can be returned; the interrupt flag is
            // kept set so the caller can see that the wait did not finish.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        return state;
    }

    @Override
    public void init(Context context){
        this.context = context;
    }
}
