/*
 * Touch's charge-in-cradle step, with the Touch name and large Touch image; Next shows a new
 * TouchCheckUpdatesView.
 */
package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.ChargeInCradleView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Silences lint's ViewConstructor warning, since the class only has this constructor, which is
 * called from code.
 */
@SuppressLint("ViewConstructor")
public class TouchChargeInCradleView extends ChargeInCradleView
{
    public TouchChargeInCradleView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.touch, R.drawable.touch_big);
    }

    @Override
    public PairingView getNextView()
    {
        // A new step is built on each click, with this view's context and host.
        return new TouchCheckUpdatesView(getContext(), getListener());
    }
}
