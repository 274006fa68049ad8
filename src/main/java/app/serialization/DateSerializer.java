/*
 * Round-trips a Date through its epoch-millisecond count as decimal text.
 */
package app.serialization;

import java.util.Date;

import com.solmetro.launcher.api.BodySerializer;

/**
 * Converter for {@code Date} objects, stored as epoch milliseconds.
 */
public class DateSerializer implements BodySerializer<Date> {

    @Override
    public String serialize(Date object) {
        return Long.toString(object.getTime());
    }

    @Override
    public Date deserialize(String serialized) {
        // Non-numeric or null text throws NumberFormatException; "1000" yields one second after
        // the epoch.
        long time = Long.parseLong(serialized);
        return new Date(time);
    }
}
