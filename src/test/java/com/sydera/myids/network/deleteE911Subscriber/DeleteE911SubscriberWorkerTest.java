/*
 * Runs DeleteE911SubscriberWorker once against an AdkBackend started for each test, then checks
 * that the subscriber record held for the number is gone. Setup points ApiServiceFactory at the
 * backend's URL before the worker is built. The backend is stopped after each test, so none
 * outlives it.
 */
package com.sydera.myids.network.deleteE911Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.network.ApiServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import backend.AdkBackend;

/** The worker WorkScheduler names removes the subscriber record on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class DeleteE911SubscriberWorkerTest {
    private AdkBackend backend;

    @Before
    public void startBackend() {
        backend = new AdkBackend(0).start();
        ApiServiceFactory.setBaseUrl(backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theDeletedNumbersSubscriberIsRemoved() {
        Map<String, String> subscriber = new HashMap<>();
        subscriber.put("SubscriberID", "15550002000@company.example");
        // The record is keyed by the bare number, the same value the worker gets as its "number"
        // input, so removal shows as that key missing.
        backend.getState().getSubscribers().put("15550002000", subscriber);
        Data input = new Data.Builder()
                .putString("number", "15550002000")
                .putString("password", "sip-1")
                .putString("deviceNumber", "15550001000")
                .build();
        // The worker is built with hand-made parameters and doWork() is called directly on the
        // test thread, so no WorkManager queue or constraint stands between the call and the
        // assertions.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);

        ListenableWorker.Result result = new DeleteE911SubscriberWorker(MyIDsApplication.context, params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        assertFalse(backend.getState().getSubscribers().containsKey("15550002000"));
    }
}
