/*
 * Converts Date fields to and from JSON text, using a new formatter on each call so no
 * SimpleDateFormat state is shared. Text that does not match the pattern fails the read with a
 * JsonParseException that holds the text.
 */
package ir.lanveto.asatid.services.main;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as UTC text in RestClient.Date_Format, so the server's times do not shift
 * with the device's time zone. JSON null stays null.
 */
public class UTCDateTypeAdapter extends TypeAdapter<Date> {

    private SimpleDateFormat createFormat() {
        // Locale.US keeps the digits Latin in any device language.
        SimpleDateFormat format = new SimpleDateFormat(RestClient.Date_Format, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(createFormat().format(date));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        try {
            return createFormat().parse(value);
        } catch (ParseException e) {
            // Turned into Gson's unchecked exception, so the whole read stops.
            throw new JsonParseException(value, e);
        }
    }
}
