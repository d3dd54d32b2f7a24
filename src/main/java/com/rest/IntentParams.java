/*
 * The settings for one request, made by Builder and read by BaseRestService.buildIntent within the
 * package. Builder starts with empty headers and STRING request and response types, and build
 * copies its fields. The URL alone can still change after build: appendParamsToUrl adds query
 * parameters before the intent is built.
 */
package com.rest;

import android.content.ContentValues;
import android.content.Context;
import android.os.ResultReceiver;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

// What BaseRestService.buildGetIntent / buildPostIntent need for one request.
public class IntentParams {
    final Context mContext;
    final ResultReceiver mReceiver;
    final Class<? extends BaseRestService> mCls;
    final ContentValues mHeaders;
    final String mStringPayload;
    final byte[] mBytePayload;
    final BaseRestService.ContentType mRequestType;
    final BaseRestService.ContentType mResponseType;
    /**
     * Not final, so that appendParamsToUrl can extend it before buildIntent reads it.
     */
    String mUrl;

    private IntentParams(Builder b) {
        mContext = b.mContext;
        mUrl = b.mUrl;
        mReceiver = b.mReceiver;
        mCls = b.mCls;
        mHeaders = b.mHeaders;
        mStringPayload = b.mStringPayload;
        mBytePayload = b.mBytePayload;
        mRequestType = b.mRequestType;
        mResponseType = b.mResponseType;
    }

    // Adds the params, URL-encoded in charset (null means UTF-8), to the URL's query.
    public void appendParamsToUrl(String charset, List<BasicNameValuePair> params) {
        String enc = charset == null ? "UTF-8" : charset;
        // Uses "?" unless the URL already has a query, then "&" after the first pair. For example,
        // "/x" with a=1 and b=2 becomes "/x?a=1&b=2", and an empty list leaves it unchanged.
        String sep = mUrl.contains("?") ? "&" : "?";
        StringBuilder url = new StringBuilder(mUrl);
        try {
            for (BasicNameValuePair param : params) {
                // URLEncoder applies form encoding, so a space becomes "+"; names and values must
                // not be null.
                url.append(sep).append(URLEncoder.encode(param.getName(), enc))
                        .append('=').append(URLEncoder.encode(param.getValue(), enc));
                sep = "&";
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name comes out as IllegalArgumentException, and mUrl stays
            // unchanged because it is only assigned after the loop.
            throw new IllegalArgumentException(e);
        }
        mUrl = url.toString();
    }

    public static class Builder {
        private final Context mContext;
        private final String mUrl;
        private final ResultReceiver mReceiver;
        private Class<? extends BaseRestService> mCls;
        /**
         * headervalues replaces this default rather than merging into it.
         */
        private ContentValues mHeaders = new ContentValues();
        private String mStringPayload;
        private byte[] mBytePayload;
        /**
         * Both types default to STRING; with a BYTE_ARRAY request type, buildIntent sends the byte
         * payload and ignores the string one.
         */
        private BaseRestService.ContentType mRequestType = BaseRestService.ContentType.STRING;
        private BaseRestService.ContentType mResponseType = BaseRestService.ContentType.STRING;

        public Builder(Context context, String url, ResultReceiver receiver) {
            mContext = context;
            mUrl = url;
            mReceiver = receiver;
        }

        /**
         * Names the BaseRestService subclass that the built intent starts.
         */
        public Builder cls(Class<? extends BaseRestService> cls) {
            mCls = cls;
            return this;
        }

        public Builder headervalues(ContentValues headerValues) {
            mHeaders = headerValues;
            return this;
        }

        public Builder payload(String payload) {
            mStringPayload = payload;
            return this;
        }

        /**
         * Both payload setters may be called; buildIntent keeps only the one that matches the
         * request type.
         */
        public Builder payload(byte[] payload) {
            mBytePayload = payload;
            return this;
        }

        public Builder requestBodyContentType(BaseRestService.ContentType type) {
            mRequestType = type;
            return this;
        }

        public Builder responseContentType(BaseRestService.ContentType type) {
            mResponseType = type;
            return this;
        }

        public IntentParams build() {
            return new IntentParams(this);
        }
    }
}
