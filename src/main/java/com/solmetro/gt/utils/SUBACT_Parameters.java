/*
 * Reads the annotations of one inter-device activation message into public fields, using the
 * interd_ key constants declared here. messageID falls back to -1 and error to 0 when their
 * entries are missing or not Integer. Each string field is null unless its entry is a String.
 * Fields are read independently, so a bad entry affects only its own field.
 */
package com.solmetro.gt.utils;

import java.util.Map;

/**
 * The annotations of one inter-device activation (SUBACT) message: which step it is, the sending
 * node and app, and the value that step carries (public key, commitment, nonce, DH commitment or
 * error code).
 */
public final class SUBACT_Parameters {
    public static final String MESSAGE_ID = "interd_activation_messID";
    public static final String ERROR = "interd_error";
    public static final String DH_PUBLIC_KEY = "interd_dh_public";
    public static final String COMMITMENT = "interd_commitment";
    public static final String RANDOM_NONCE = "interd_random_nonce";
    public static final String DH_COMMITMENT = "interd_dh_commitment";
    public static final String SENDING_NODE = "interd_sending_node";
    public static final String SENDING_NODE_NAME = "interd_sending_node_name";
    public static final String GD_APP_ID = "interd_gdappid";
    public static final String GD_APP_VERSION = "interd_gdappversion";

    /**
     * The -1 stays when the id is missing or not an Integer, which keeps that case apart from a
     * message that really carries id 0.
     */
    public int messageID = -1;
    /**
     * Stays 0 when no Integer error is present, so a sent 0 cannot be told apart from an absent
     * error.
     */
    public int error;
    public String remotePublic;
    public String commitment;
    public String randomNonce;
    public String dhcommitment;
    public String gdwear_nodeID;
    public String gdwear_nodeName;
    public String requestingGDAppID;
    public String requestingGDAppVersion;

    public static SUBACT_Parameters getInstance(Map<String, Object> annotations) {
        SUBACT_Parameters parameters = new SUBACT_Parameters();
        // The instanceof check guards the unboxing cast, which would throw on a null or on another
        // type.
        if (annotations.get(MESSAGE_ID) instanceof Integer) {
            parameters.messageID = (Integer) annotations.get(MESSAGE_ID);
        }
        if (annotations.get(ERROR) instanceof Integer) {
            parameters.error = (Integer) annotations.get(ERROR);
        }
        parameters.remotePublic = string(annotations, DH_PUBLIC_KEY);
        parameters.commitment = string(annotations, COMMITMENT);
        parameters.randomNonce = string(annotations, RANDOM_NONCE);
        parameters.dhcommitment = string(annotations, DH_COMMITMENT);
        parameters.gdwear_nodeID = string(annotations, SENDING_NODE);
        parameters.gdwear_nodeName = string(annotations, SENDING_NODE_NAME);
        parameters.requestingGDAppID = string(annotations, GD_APP_ID);
        parameters.requestingGDAppVersion = string(annotations, GD_APP_VERSION);
        return parameters;
    }

    /**
     * A type-checked read: a non-String value such as an Integer 7 yields null instead of a
     * ClassCastException.
     */
    private static String string(Map<String, Object> annotations, String key) {
        Object value = annotations.get(key);
        return value instanceof String ? (String) value : null;
    }
}
