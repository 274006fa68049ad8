/*
 * One shared instance owns a HandlerThread, started in the constructor, on which every reply is
 * handled. Each request binds a fresh connection; once it is connected, a Message goes out whose
 * replyTo messenger points at a handler on that thread, and the handler reports the answer and
 * unbinds that connection. If the message cannot be sent, an empty identifier with version 0 is
 * reported and the connection is unbound as well.
 */
package com.solmetro.gt.deviceid.consumer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

/**
 * Asks another container app's identifier service (action
 * com.garrobex.bbd.intent.action.ACTION_ID_COMMAND) for the device identifier: binds to it, sends
 * a request message and hands the DeviceIDObject of the answer to the listener.
 */
public final class DeviceIDConsumer {
    private static final String ACTION_ID_COMMAND = "com.garrobex.bbd.intent.action.ACTION_ID_COMMAND";
    private static final DeviceIDConsumer INSTANCE = new DeviceIDConsumer();
    /**
     * Started once and kept running, so it serves the replies of every request.
     */
    private final HandlerThread thread = new HandlerThread("DeviceIDConsumer");

    private DeviceIDConsumer() {
        thread.start();
    }

    public static DeviceIDConsumer getInstance() {
        return INSTANCE;
    }

    /** False when the provider's service cannot be bound; the listener then hears nothing. */
    public boolean requestDeviceId(final DeviceIDConsumerListener listener, String packageName, String componentName) {
        final Context context = GTBaseContext.getInstance().getApplicationContext();
        Intent intent = new Intent(ACTION_ID_COMMAND);
        // An explicit component sends the bind to the given provider app only.
        intent.setComponent(new ComponentName(packageName, componentName));
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Kept so the reply handler can unbind this exact connection.
                final ServiceConnection self = this;
                Messenger replyTo = new Messenger(new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        // The class loader is set before getParcelable so the bundle can rebuild
                        // BBDDeviceIDObject.
                        data.setClassLoader(BBDDeviceIDObject.class.getClassLoader());
                        BBDDeviceIDObject idObject = data.getParcelable("DeviceIDObject");
                        // A reply without the object gives an empty identifier with version 0;
                        // deviceIdChanged is always false here.
                        listener.onResult(idObject == null ? new BBDDeviceIDObject("", 0) : idObject, false);
                        context.unbindService(self);
                    }
                });
                Message request = Message.obtain();
                request.replyTo = replyTo;
                try {
                    new Messenger(service).send(request);
                } catch (RemoteException e) {
                    listener.onResult(new BBDDeviceIDObject("", 0), false);
                    context.unbindService(self);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // When bindService returns false no connection will come, which is the false this method
        // returns.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
