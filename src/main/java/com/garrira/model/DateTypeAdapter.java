/*
 * Gson adapter that stores a Date as ISO-8601 text in UTC and reads it back, with a JSON null
 * mapping to a null Date in both directions.
 */
package com.garrira.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;
import java.util.Date;

/**
 * Gson adapter that writes and reads dates as ISO-8601 text in UTC.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    /**
     * The zone is fixed to UTC, so output never depends on the device's zone and always includes
     * milliseconds.
     */
    private static final DateTimeFormatter FORMAT = ISODateTimeFormat.dateTime().withZoneUTC();

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(FORMAT.print(value.getTime()));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The parser also accepts a date alone or text carrying an offset; text without an offset
        // is read as UTC, and malformed text throws.
        return new Date(ISODateTimeFormat.dateTimeParser().withZoneUTC().parseMillis(in.nextString()));
    }
}
