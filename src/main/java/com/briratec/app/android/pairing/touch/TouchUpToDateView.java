package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UpToDateView;

@SuppressLint("ViewConstructor")
public class TouchUpToDateView extends UpToDateView
{
    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public TouchUpToDateView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.touch, R.drawable.touch_big);
    }

    /**
     * {@inheritDoc} Overridden for back.
     */
    @Override
    public PairingView getBackView()
    {
        // Null back view: there is no way back from this step.
        return null;
    }

    /**
     * {@inheritDoc} Overridden for next.
     */
    @Override
    public PairingView getNextView()
    {
        // With the tofasco flavor only default runs, so next is always a new TouchPostPairingView
        // and never null.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return null;

            default:
                return new TouchPostPairingView(getContext(), getListener());
        }

    }
}
