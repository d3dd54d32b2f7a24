/*
 * Touch's failure step: the Touch name and large image, the unable-to-complete message with the
 * given error appended on a new line, and Done to end pairing.
 */
package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UnableToCompleteUpdateView;

@SuppressLint("ViewConstructor")
public class TouchUnableToCompleteUpdateView extends UnableToCompleteUpdateView
{
    public TouchUnableToCompleteUpdateView(Context context, PairingView.OnPairingAction listener, String error)
    {
        super(context, listener, R.string.touch, R.drawable.touch_big, error);
    }
}
