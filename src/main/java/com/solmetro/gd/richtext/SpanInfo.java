package com.solmetro.gd.richtext;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encapsulate span information for span list.
 *
 */
public class SpanInfo implements Parcelable {
    public final Object span;
    public final int start;
    public final int end;
    public final int flags;

    /**
     * Protected constructor creating an empty span.
     */
    protected SpanInfo() {
        this( 0, 0, 0, null );
    }

    /**
     * Constructor for SpanInfo.
     *
     * @param start
     *            The start position.
     * @param end
     *            The end position.
     * @param flags
     *            The span's flags.
     * @param span
     *            The object span.
     */
    SpanInfo( int start, int end, int flags, Object span ) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.span = span;
    }

    /**
     * Constructs SpanInfo object from parcel. This is used when un-parcelling.
     * 
     * @param source
     *            The parcel from which to un-marshall.
     */
    protected SpanInfo( Parcel source ) {
        // Fields are read in the order writeToParcel writes them: start, end, flags, then span.
        // Changing one order without the other corrupts the values read after it.
        start = source.readInt();
        end = source.readInt();
        flags = source.readInt();
        span = RichTextUtils.createFromParcel( source );
    }

    /**
     * @see android.os.Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see android.os.Parcelable
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeInt( start );
        dest.writeInt( end );
        // The parameter named flags shadows the field, so this.flags is needed to write the span's
        // flags rather than the parcel write flags.
        dest.writeInt( this.flags );
        // The parcel write flags, not the span flags, are passed on for the span object.
        RichTextUtils.writeToParcel( span, dest, flags );
    }

    /** Required field that makes Parcelables from a Parcel. */
    public static final Creator<SpanInfo> CREATOR = new Creator<SpanInfo>() {
        /**
         * @see SpanInfo
         */
        @Override
        public SpanInfo createFromParcel( Parcel source ) {
            return new SpanInfo( source );
        }

        /**
         * @see SpanInfo
         */
        @Override
        public SpanInfo[] newArray( int size ) {
            return new SpanInfo[ size ];
        }
    };

}
