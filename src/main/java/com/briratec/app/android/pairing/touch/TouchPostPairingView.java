/*
 * Last Touch pairing step, with the Touch name and large image. The inherited null next step lets
 * Done end pairing, and lint's ViewConstructor warning is suppressed.
 */
package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.PostPairingView;

@SuppressLint("ViewConstructor")
public class TouchPostPairingView extends PostPairingView
{
    public TouchPostPairingView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.touch, R.drawable.touch_big);
    }
}
