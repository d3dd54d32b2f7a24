/*
 * Opens the Touch pairing flow and always moves on to a new TouchChargeInCradleView with the same
 * context and listener.
 */
package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.IntroView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Needed because the constructor requires a listener, so the standard view constructors that lint
 * expects are absent.
 */
@SuppressLint("ViewConstructor")
public class TouchIntroView extends IntroView
{
    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public TouchIntroView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.touch, getImageId());
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        return new TouchChargeInCradleView(getContext(), getListener());
    }


    /**
     * Static so it can be used in the super() call; every flavor that does not match gets
     * touch_big.
     */
    private static int getImageId()
    {
        return BuildConfig.FLAVOR.equals("acer") ? R.drawable.meet_touch : R.drawable.touch_big;
    }
}
