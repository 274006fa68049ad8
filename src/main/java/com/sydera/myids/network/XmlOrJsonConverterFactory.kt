/*
 * Chooses Retrofit body converters per service method. Every request body is written with a
 * default Gson converter. Response converters are chosen by scanning the method's annotations for
 * the nested marker classes: SimpleXmlResponse selects a non-strict SimpleXML converter,
 * GsonResponse selects the lenient gson, and LogAnnotations only logs. Methods with none of these
 * markers fall back to the lenient gson.
 */
package com.sydera.myids.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import logging2.Logger2
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * custom converter factory to decide which converter to use based on annotations
 */
class XmlOrJsonConverterFactory : Converter.Factory() {

    val TAG = "XmlOrJsonConverterFactory"
    /**
     * Runtime retention is required so the marker is still present in the annotations Retrofit
     * passes to responseBodyConverter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    annotation class SimpleXmlResponse

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    annotation class GsonResponse

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE
    )
    annotation class LogAnnotations

    /**
     * Lenient parsing is used only for responses; request bodies use a separate non-lenient Gson.
     */
    var gson: Gson =   GsonBuilder()
        .setLenient()
        .create()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        // The base class result is discarded.
        super.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )
        return GsonConverterFactory.create(GsonBuilder().create()).requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit

        )!!

    }
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit)
            : Converter<ResponseBody, *> {
        // The first matching marker decides, in declaration order. For example, [LogAnnotations,
        // GsonResponse] logs the list and then returns gson. If building the SimpleXML converter
        // throws, the error is logged and the scan moves on to the remaining annotations.
        for (annotation in annotations) {
            if (annotation is SimpleXmlResponse) {
                try {
                    return SimpleXmlConverterFactory.createNonStrict().responseBodyConverter(type, annotations, retrofit)!!
                } catch (e: Exception) {
                    Logger2.debug(TAG, e.message)
                }
            } else if (annotation is GsonResponse) {
                return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)!!
            } else if (annotation is LogAnnotations) {
                // Logging does not end the scan, so a later marker can still choose the converter.
                Logger2.debug(TAG, "" + annotations.contentToString())
            }
        }
        // This fallback also covers a SimpleXmlResponse method whose XML converter could not be
        // created.
        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)!!
    }
}
