/*
 * Defines a two-way conversion between a type and its string body, plus a static registry that
 * finds converters by class and content type. The static initializer fills the registry once. It
 * adds converters for String, JSONObject and JSONArray first, then the app's serializers for
 * customization, web app and sender types. Code that reads or writes bodies asks getSerializer for
 * a class and content type. It gets null when no converter is registered for that pair.
 */
package com.solmetro.launcher.api;

import app.launcher.customization.CodedMessage;
import app.launcher.customization.CustomizationEntry;
import app.launcher.customization.CustomizationInfo;
import app.launcher.customization.LauncherItem;
import app.launcher.customization.FeatureConfig;
import app.launcher.customization.ItemGroup;
import app.serialization.AppEntrySerializer;
import app.serialization.AppItemSerializer;
import app.serialization.CustomizationSerializer;
import app.serialization.DateSerializer;
import app.serialization.DismissStatusSerializer;
import app.serialization.ErrorInfoSerializer;
import app.serialization.IconArraySerializer;
import app.serialization.OrderedListSerializer;
import app.serialization.SenderIdSerializer;
import app.serialization.StringSerializer;
import serialization.WebAppSerializer;
import serialization.WebAppsResponseSerializer;

import com.solmetro.launcher.webapps.WebApp;
import com.solmetro.launcher.webapps.WebAppIcon;
import com.solmetro.launcher.webapps.WebAppsResponse;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requests.ContentType;
import sender.SenderId;

public interface BodySerializer<T> {

    String serialize(T data);

    T deserialize(String string);

    abstract class ConverterRegistry {

        /**
         * Two-level table keyed first by exact class, then by content type; one class can hold one
         * converter per content type, as String does for JSON and UNKNOWN.
         */
        private static final Map<Class<?>, Map<ContentType, BodySerializer>> converters = new ConcurrentHashMap<>();

        static {
            registerBaseTypes();
        }

        /**
         * Lookup is by exact class, so a subclass of a registered type finds nothing. It returns
         * null when the class is unknown and also when the class lacks the content type. For
         * example, WebApp with UNKNOWN gives null, while String with UNKNOWN gives the
         * StringSerializer.
         */
        public static <T> BodySerializer<T> getSerializer(Class<T> cls, ContentType contentType) {
            Map<ContentType, BodySerializer> map = converters.get(cls);
            if (map == null)
                return null;
            return (BodySerializer<T>) map.get(contentType);
        }

        /**
         * Runs after the base types; its String entry for UNKNOWN sits beside the base String
         * entry for JSON rather than replacing it, and no pair here repeats a base pair.
         */
        private static void registerJsonTypes() {
            register(FeatureConfig.class, ContentType.JSON, new DismissStatusSerializer());
            register(CodedMessage.class, ContentType.JSON, new ErrorInfoSerializer());
            register(ItemGroup.class, ContentType.JSON, new CustomizationSerializer());
            register(LauncherItem.class, ContentType.JSON, new AppItemSerializer());
            register(Date.class, ContentType.JSON, new DateSerializer());
            register(CustomizationEntry.class, ContentType.JSON, new AppEntrySerializer());
            register(CustomizationInfo.class, ContentType.JSON, new OrderedListSerializer());
            register(WebAppIcon[].class, ContentType.JSON, new IconArraySerializer());
            register(WebApp.class, ContentType.JSON, new WebAppSerializer());
            register(SenderId.class, ContentType.JSON, new SenderIdSerializer());
            register(WebAppsResponse.class, ContentType.JSON, new WebAppsResponseSerializer());
            register(String.class, ContentType.UNKNOWN, new StringSerializer());
            register(Object.class, ContentType.UNKNOWN, new StringSerializer());
        }

        /**
         * Creates the inner map on a class's first registration; registering the same class and
         * content type again replaces the earlier converter.
         */
        private static void register(Class<?> cls, ContentType contentType, BodySerializer serializer) {
            if (!converters.containsKey(cls)) {
                converters.put(cls, new ConcurrentHashMap<ContentType, BodySerializer>());
            }
            converters.get(cls).put(contentType, serializer);
        }

        /**
         * String under JSON passes text through unchanged both ways; the JSONObject and JSONArray
         * converters rely on the org.json toString and parsing constructors.
         */
        private static void registerBaseTypes() {
            register(String.class, ContentType.JSON, new BodySerializer() {

                @Override
                public String serialize(Object data) {
                    return asString((String) data);
                }

                @Override
                public String deserialize(String string) {
                    return string;
                }

                public String asString(String data) {
                    return data;
                }
            });

            register(JSONObject.class, ContentType.JSON, new BodySerializer() {

                @Override
                public String serialize(Object data) {
                    return toJsonString((JSONObject) data);
                }

                public String toJsonString(JSONObject data) {
                    return data.toString();
                }

                @Override
                public JSONObject deserialize(String string) {
                    try {
                        // Malformed JSON raises an IllegalArgumentException.
                        return new JSONObject(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw new IllegalArgumentException("Malformed JSON object body", e);
                    }
                }
            });

            register(JSONArray.class, ContentType.JSON, new BodySerializer() {

                @Override
                public String serialize(Object data) {
                    return toJsonString((JSONArray) data);
                }

                public String toJsonString(JSONArray data) {
                    return data.toString();
                }

                @Override
                public JSONArray deserialize(String string) {
                    try {
                        // Malformed JSON raises an IllegalArgumentException.
                        return new JSONArray(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw new IllegalArgumentException("Malformed JSON array body", e);
                    }
                }
            });
            registerJsonTypes();
        }
    }
}
