/*
 * Turns an HTTP response body into Java objects. Each convert method reads the entity's content
 * stream and decompresses it with gzip when the Content-Encoding header is gzip, zip or
 * application/x-gzip-compressed. It then joins the text line by line and hands it to the one Gson
 * instance the converter holds. The single-object variant parses into the given class; the array
 * variant parses into an array of the first class given. A null content stream yields null, any
 * other failure is logged and rethrown unchecked, and both streams go through the shared close
 * helper in every case.
 */
package com.cat.gis.mobile.inspect3.core.api.interceptors;

import android.util.Log;

import com.cat.gis.mobile.inspect3.CATInspectApplication;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

/**
 * This class is to convert HTTP entity to JAVA Object using GSON
 *
 */
public class GsonResponseConverter implements ResponseConverter {
    /**
     * Static, so one logger serves every converter instance.
     */
    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(GsonResponseConverter.class);
    /**
     * Created once per converter and reused by both convert methods.
     */
    private Gson gson = new Gson();

    @Override
    public <T> T convert(HttpEntity entity, Class<T> clazz) {
        // Declared outside the try so the finally block can close them; both stay null if
        // getContent throws, which close tolerates.
        InputStream inputStream = null;
        GZIPInputStream gzin = null;
        try {
            inputStream = entity.getContent();
            // A null stream means there is no body to read, so the caller gets null rather than an
            // exception, and the finally block still runs.
            if (inputStream == null) {
                LOGGER.debug("Response stream is null");
                Log.d("@@@@@@@@@@@@@@@@@@@", "Response Stream is null");
                return null;
            }
            BufferedReader reader = null;
            LOGGER.debug("Content Type : {0} ", entity.getContentType());
            Log.d("@@@@@@Has Value@@@@@@@@@@@@@", inputStream.toString());
            // With no Content-Encoding header the body is taken as plain text.
            if (entity.getContentEncoding() == null) {
                // InputStreamReader without a charset argument decodes with the platform default
                // charset.
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else if ((entity.getContentEncoding().getValue().equalsIgnoreCase("gzip")
                    || entity.getContentEncoding().getValue().equalsIgnoreCase("zip")
                    || entity.getContentEncoding().getValue()
                    .equalsIgnoreCase("application/x-gzip-compressed"))) {
                // The values "gzip", "zip" and "application/x-gzip-compressed", in any case, all go
                // through gzip decompression; any other encoding, such as identity, is read as is.
                gzin = new GZIPInputStream(new BufferedInputStream(inputStream));
                reader = new BufferedReader(new InputStreamReader(gzin));
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            }
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line terminators and the lines are appended with no separator, so a
            // body split over lines such as {"a": then 1} becomes {"a":1}.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String message = sb.toString();
            LOGGER.customLog("Message...................... : {0}",CATInspectApplication.isPostRequest(), message);
            // Gson fills a new instance of clazz from the matching JSON field names.
            return gson.fromJson(message, clazz);
        } catch (Exception e) {
            LOGGER.error(e);
            // I/O and parse errors alike are wrapped, so callers only ever see unchecked
            // exceptions.
            throw new RuntimeException(e);
        } finally {
            // Each close handles its own IOException, so a failure on the first does not stop the
            // second from being closed.
            close(inputStream);
            close(gzin);
        }
    }

    /**
     * Accepts null and logs instead of rethrowing an IOException, so cleanup in a finally block
     * never throws.
     */
    public void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                LOGGER.error(e);
            }
        }
    }

    /**
     * Reads and decodes the body with the same steps as the single-object variant, then parses it
     * as a JSON array of the first class given.
     */
    @Override
    public <T> T[] convert(HttpEntity entity, Class<T>[] clazzes) {
        InputStream inputStream = null;
        GZIPInputStream gzin = null;
        try {
            inputStream = entity.getContent();
            if (inputStream == null) {
                LOGGER.debug("Response stream is null");
                return null;
            }
            BufferedReader reader = null;
            LOGGER.debug("Content Type : {0} ", entity.getContentType());
            if (entity.getContentEncoding() == null) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else if ((entity.getContentEncoding().getValue().equalsIgnoreCase("gzip") || entity.getContentEncoding().getValue().equalsIgnoreCase("zip")
                    || entity.getContentEncoding().getValue().equalsIgnoreCase("application/x-gzip-compressed"))) {
                gzin = new GZIPInputStream(new BufferedInputStream(inputStream));
                reader = new BufferedReader(new InputStreamReader(gzin));
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            }
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                sb.append(line);
            String message = sb.toString();
            LOGGER.customLog("Message...................... : {0}",CATInspectApplication.isPostRequest(), message);
            // TypeToken.getArray builds the Type for an array of clazzes[0], which Gson needs to
            // return a typed array; an empty clazzes array fails here and is wrapped by the catch
            // below.
            Type arrayType = TypeToken.getArray(clazzes[0]).getType();
            return gson.fromJson(message, arrayType);
        } catch (Exception e) {
            LOGGER.error(e);
            throw new RuntimeException(e);
        } finally {
            close(inputStream);
            close(gzin);
        }
    }
}
