// Stand-in for the secure container runtime's native device-ID generator. Generates an
// identifier of its own (random 256 bits, hex); the stand-in never waits for another app's
// broadcast identifier.
package com.solmetro.gt.deviceid.crypto;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

import java.security.SecureRandom;

public class DeviceIdGenerator {

    public static boolean hasRegisteredForDeviceID() {
        return false;
    }

    public BBDDeviceIDObject generateDeviceId() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return new BBDDeviceIDObject(id.toString(), 1001);
    }
}
