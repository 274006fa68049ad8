// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia capture = new AudioMedia();
    private final AudioMedia playback = new AudioMedia();

    public AudioMedia getCaptureDevMedia() { return capture; }
    public AudioMedia getPlaybackDevMedia() { return playback; }
}
