/*
 * ResultReceiver base that keeps a Context for its subclasses and passes every result, unchanged,
 * to onReceiveValidResult.
 */
package com.briratec.app.android.receivers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public abstract class ExtendedResultReceiver extends ResultReceiver {
    protected final Context mContext;

    public ExtendedResultReceiver(Handler handler, Context context) {
        super(handler);
        mContext = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Nothing is filtered here, so every result code and bundle, failure codes included, reach
        // the subclass.
        onReceiveValidResult(resultCode, resultData);
    }

    public abstract void onReceiveValidResult(int resultCode, Bundle resultData);
}
