/*
 * Builds and parses the JSON text of ICC connection messages. A request and an error both start
 * from the response object (request id plus optional params) and add their own fields, so all
 * three message kinds share one params encoding. Params go out as a Java-serialized object in
 * Base64 without line breaks and are read back through a FilteredObjectInputStream given the
 * payload class list. parseMessageObject takes the reverse path, writing each field present into a
 * box the caller supplies.
 */
package com.solmetro.gt.ndkproxy.icc;

import android.util.Base64;

import com.solmetro.gt.icc.GTBox;
import com.solmetro.gt.util.FilteredObjectInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The JSON messages sent over an ICC connection: a request names service, version and method; a
 * response carries only the request id and params; an error adds code, customError and message.
 * params is the Java-serialized payload in Base64, read back only from the plain data classes.
 */
public final class IccJsonCommandProcessor {
    /**
     * Key names shared by the builders and parseMessageObject; renaming one changes the wire
     * format for both sides.
     */
    static final String REQUEST_ID = "requestID";
    static final String SERVICE = "service";
    static final String VERSION = "version";
    static final String METHOD = "method";
    static final String PARAMS = "params";
    static final String CODE = "code";
    static final String CUSTOM_ERROR = "customError";
    static final String MESSAGE = "message";
    static final String TYPE = "type";

    /**
     * The class list passed to FilteredObjectInputStream on every decodeParams call. encodeParams
     * checks only for Serializable, so what one side can send is wider than this list.
     */
    private static final Class<?>[] PAYLOAD_CLASSES = {
        String.class, Boolean.class, Character.class, Number.class, Integer.class, Long.class, Short.class, Byte.class,
        Double.class, Float.class, java.math.BigInteger.class, java.math.BigDecimal.class, java.util.Date.class,
        byte[].class, String[].class, Object[].class,
        java.util.HashMap.class, java.util.LinkedHashMap.class, java.util.TreeMap.class, java.util.Hashtable.class,
        java.util.ArrayList.class, java.util.LinkedList.class, java.util.Vector.class, java.util.HashSet.class,
        java.util.LinkedHashSet.class, java.util.TreeSet.class,
    };

    private IccJsonCommandProcessor() {}

    public static JSONObject constructICCRequestJson(String requestID, String service, String version, String method, Object params)
            throws JSONException {
        // Starts from the response form so requestID and params are encoded the same way in all
        // three message kinds.
        JSONObject json = constructICCResponseJson(requestID, params);
        json.put(SERVICE, service);
        json.put(VERSION, version);
        json.put(METHOD, method);
        return json;
    }

    public static JSONObject constructICCResponseJson(String requestID, Object params) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(REQUEST_ID, requestID);
        // With null params the key is left out, so parseMessageObject on the other side leaves its
        // params box unchanged rather than setting it to null.
        if (params != null) {
            json.put(PARAMS, encodeParams(params));
        }
        return json;
    }

    public static JSONObject constructICCErrorJson(String requestID, int code, boolean customError, String message, Object params)
            throws JSONException {
        // An error is a response with code, customError and message added, so it keeps the request
        // id that ties it to its request.
        JSONObject json = constructICCResponseJson(requestID, params);
        json.put(CODE, code);
        json.put(CUSTOM_ERROR, customError);
        json.put(MESSAGE, message);
        return json;
    }

    /**
     * Fills the boxes from a message; absent fields leave a box as it is. A code present marks an
     * error. Throws JSONException for text that is not a JSON object or params that cannot be read.
     */
    public static void parseMessageObject(String data, GTBox<String> service, GTBox<String> requestID, GTBox<String> version,
            GTBox<String> message, GTBox<String> method, GTBox<Object> params, GTBox<String> type, GTBox<Integer> code,
            GTBox<Boolean> customError) throws JSONException {
        // Throws JSONException here when data is not a JSON object, before any box is touched.
        JSONObject json = new JSONObject(data);
        if (json.has(SERVICE)) service.setValue(json.getString(SERVICE));
        if (json.has(REQUEST_ID)) requestID.setValue(json.getString(REQUEST_ID));
        if (json.has(VERSION)) version.setValue(json.getString(VERSION));
        // message and type are skipped when they hold JSON null; the other keys are read whenever
        // present.
        if (json.has(MESSAGE) && !json.isNull(MESSAGE)) message.setValue(json.getString(MESSAGE));
        if (json.has(METHOD)) method.setValue(json.getString(METHOD));
        if (json.has(TYPE) && !json.isNull(TYPE)) type.setValue(json.getString(TYPE));
        if (json.has(CODE)) code.setValue(json.getInt(CODE));
        if (json.has(CUSTOM_ERROR)) customError.setValue(json.getBoolean(CUSTOM_ERROR));
        // Params are decoded last: if decoding throws, the boxes filled above keep their new
        // values.
        if (json.has(PARAMS)) params.setValue(decodeParams(json.getString(PARAMS)));
    }

    private static String encodeParams(Object params) throws JSONException {
        // Checked first so a non-serializable payload fails with a JSONException naming its class.
        if (!(params instanceof Serializable)) {
            throw new JSONException("params are not serializable: " + params.getClass().getName());
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(params);
            out.close();
            // NO_WRAP keeps the text on one line and matches the flag decodeParams uses.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new JSONException("params cannot be written: " + e.getMessage());
        }
    }

    private static Object decodeParams(String encoded) throws JSONException {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is why that
            // type is caught along with the stream errors.
            ObjectInputStream in = new FilteredObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)), PAYLOAD_CLASSES);
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // Every read failure becomes a JSONException, the one exception parseMessageObject
            // declares.
            throw new JSONException("params cannot be read: " + e.getMessage());
        }
    }
}
