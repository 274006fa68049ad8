package com.solmetro.gd.richtext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the span object of a SpanInfo; spans that are not Parcelable are written as
 * null.
 */
public final class RichTextUtils {
    private RichTextUtils() {}

    public static Object createFromParcel(Parcel source) {
        return source.readParcelable(RichTextUtils.class.getClassLoader());
    }

    public static void writeToParcel(Object span, Parcel dest, int flags) {
        dest.writeParcelable(span instanceof Parcelable ? (Parcelable) span : null, flags);
    }
}
