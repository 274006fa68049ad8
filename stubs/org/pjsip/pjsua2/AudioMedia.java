// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

import java.util.HashSet;
import java.util.Set;

/** An audio port; transmissions to other ports are kept as a set and the Tx level as a value. */
public class AudioMedia extends Media {
    private final Set<AudioMedia> sinks = new HashSet<>();
    private float txLevel = 1.0f;

    public AudioMedia() { super(pjmedia_type.PJMEDIA_TYPE_AUDIO); }

    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    public void startTransmit(AudioMedia sink) { if (sink != null) sinks.add(sink); }
    public void stopTransmit(AudioMedia sink) { sinks.remove(sink); }
    public boolean isTransmittingTo(AudioMedia sink) { return sinks.contains(sink); }
    public void adjustTxLevel(float level) { txLevel = level; }
    public float getTxLevel() { return txLevel; }
}
