/*
 * Callers build an intent from IntentParams with buildGetIntent or buildPostIntent, may move a
 * byte body into a cache file, and start a subclass. onHandleIntent then opens the connection,
 * sets the headers, writes the body for POST, reads the response or error stream and sends the
 * code and bundle to the receiver. The response sits under one bundle key, typed by ContentType.
 */
package com.rest;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// Runs one HTTP request per intent on the IntentService worker thread and sends the answer to
// the intent's ResultReceiver: the HTTP status, or -1 with the error text when no request was made.
@SuppressWarnings("deprecation")
public abstract class BaseRestService extends IntentService {
    /**
     * Extra keys written by buildIntent and moveBodyIntoFile and read by onHandleIntent and
     * requestBody.
     */
    static final String EXTRA_METHOD = "com.rest.METHOD";
    static final String EXTRA_URL = "com.rest.URL";
    static final String EXTRA_HEADERS = "com.rest.HEADERS";
    static final String EXTRA_BODY_STRING = "com.rest.BODY_STRING";
    static final String EXTRA_BODY_BYTES = "com.rest.BODY_BYTES";
    static final String EXTRA_BODY_FILE = "com.rest.BODY_FILE";
    static final String EXTRA_RESPONSE_TYPE = "com.rest.RESPONSE_TYPE";
    static final String EXTRA_RECEIVER = "com.rest.RECEIVER";
    /**
     * Both content types store the response under this key, so a receiver reads it back with the
     * ContentType it asked for.
     */
    private static final String KEY_RESPONSE = "response";

    /**
     * How a request body or a response travels: as a String or as raw bytes.
     */
    public enum ContentType {
        STRING, BYTE_ARRAY;

        public void addToBundle(Bundle bundle, Object value) {
            // The value must match the constant, or the cast throws ClassCastException.
            if (this == STRING) bundle.putString(KEY_RESPONSE, (String) value);
            else bundle.putByteArray(KEY_RESPONSE, (byte[]) value);
        }

        public Object getFromBundle(Bundle bundle) {
            return this == STRING ? bundle.getString(KEY_RESPONSE) : bundle.getByteArray(KEY_RESPONSE);
        }
    }

    protected BaseRestService(String name) {
        super(name);
    }

    public static Intent buildGetIntent(IntentParams params) {
        return buildIntent(params, "GET");
    }

    public static Intent buildPostIntent(IntentParams params) {
        return buildIntent(params, "POST");
    }

    private static Intent buildIntent(IntentParams params, String method) {
        // The headers are copied into a new ContentValues, so later edits to the builder's map do
        // not reach the intent.
        Intent intent = new Intent(params.mContext, params.mCls)
                .putExtra(EXTRA_METHOD, method)
                .putExtra(EXTRA_URL, params.mUrl)
                .putExtra(EXTRA_HEADERS, new ContentValues(params.mHeaders))
                .putExtra(EXTRA_RESPONSE_TYPE, params.mResponseType.name())
                .putExtra(EXTRA_RECEIVER, params.mReceiver);
        // Only one body extra is set, chosen by the request content type; a null payload still
        // adds its key, with a null value.
        return params.mRequestType == ContentType.BYTE_ARRAY
                ? intent.putExtra(EXTRA_BODY_BYTES, params.mBytePayload)
                : intent.putExtra(EXTRA_BODY_STRING, params.mStringPayload);
    }

    // Keeps a large byte body out of the intent; if the file can't be written the bytes stay.
    public static Intent moveBodyIntoFile(Context context, Intent intent, String name) {
        // Precondition: the intent carries EXTRA_BODY_BYTES, as built for a BYTE_ARRAY request.
        byte[] body = intent.getByteArrayExtra(EXTRA_BODY_BYTES);
        // The file lives in the app cache under the given name; reusing a name overwrites the
        // earlier file.
        File file = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        } catch (IOException e) {
            Log.e("BaseRestService", "could not write the request body to " + file, e);
            return intent;
        }
        // The path replaces the bytes only after a successful write, and requestBody checks for
        // the file first.
        intent.removeExtra(EXTRA_BODY_BYTES);
        return intent.putExtra(EXTRA_BODY_FILE, file.getAbsolutePath());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        String type = intent.getStringExtra(EXTRA_RESPONSE_TYPE);
        // A missing type defaults to STRING; an unknown name makes valueOf throw
        // IllegalArgumentException.
        ContentType responseType = type == null ? ContentType.STRING : ContentType.valueOf(type);
        Bundle bundle = new Bundle();
        int code;
        try {
            String method = intent.getStringExtra(EXTRA_METHOD);
            // A malformed URL is also an IOException, so it and any I/O failure below are reported
            // as code -1.
            HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra(EXTRA_URL)).openConnection();
            try {
                conn.setRequestMethod(method);
                ContentValues headers = intent.getParcelableExtra(EXTRA_HEADERS);
                // values may be Long etc.; null values are left out
                for (String name : headers.keySet()) {
                    if (headers.getAsString(name) != null) conn.setRequestProperty(name, headers.getAsString(name));
                }
                // Only POST sends a body; the payload extras on a GET intent are ignored.
                byte[] body = "POST".equals(method) ? requestBody(intent) : null;
                if (body != null) {
                    // setDoOutput must come before getOutputStream, and the stream is closed
                    // before the response code is requested.
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                // Any HTTP status, 4xx and 5xx included, counts as a finished request and is
                // passed on as the code.
                code = conn.getResponseCode();
                // For codes of 400 and above, the body comes from the error stream, because
                // getInputStream throws for them; a null error stream gives an empty response.
                byte[] response = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
                // STRING responses are decoded as UTF-8, whatever charset the server declares.
                responseType.addToBundle(bundle, responseType == ContentType.STRING
                        ? new String(response, StandardCharsets.UTF_8) : response);
            } finally {
                // Runs even when writing or reading fails, so the connection is released before
                // the -1 result is built.
                conn.disconnect();
            }
        } catch (IOException e) {
            code = -1;
            // The error is always stored as a string, so a BYTE_ARRAY receiver that calls
            // getFromBundle on a -1 result gets null from getByteArray.
            ContentType.STRING.addToBundle(bundle, e.toString());
        }
        // Sent once per intent, whether the request succeeded or hit an I/O failure; an exception
        // that is not an IOException skips it.
        receiver.send(code, bundle);
    }

    /**
     * Looks first for the cache file, then the bytes, then the string encoded as UTF-8; if none is
     * present it returns null and the POST goes out without a body.
     */
    private static byte[] requestBody(Intent intent) throws IOException {
        String file = intent.getStringExtra(EXTRA_BODY_FILE);
        if (file != null) return readAll(new FileInputStream(file));
        byte[] bytes = intent.getByteArrayExtra(EXTRA_BODY_BYTES);
        String text = intent.getStringExtra(EXTRA_BODY_STRING);
        return bytes != null ? bytes : text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    // reads and closes the stream; a null stream reads as empty
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
