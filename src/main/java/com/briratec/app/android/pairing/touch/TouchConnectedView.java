/*
 * Connected screen of the Touch pairing flow, drawn with the touch title and the touch_big image.
 * Back and next branch on the same flavor, returning a new TouchCheckUpdatesView for the named
 * flavor and a new TouchPostPairingView otherwise.
 */
package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.ConnectedView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Silences the lint ViewConstructor warning, which fires because the only constructor needs a
 * listener and so the standard Context-only view constructor is absent.
 */
@SuppressLint("ViewConstructor")
public class TouchConnectedView extends ConnectedView
{

    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public TouchConnectedView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.touch, R.drawable.touch_big);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getBackView()
    {
        // The "tofasco" flavor never equals "acer", so this always returns a new
        // TouchPostPairingView, the same as getNextView().
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return new TouchCheckUpdatesView(getContext(), getListener());

            default:
                return new TouchPostPairingView(getContext(), getListener());
        }
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        // Each call creates a new instance from this view's context and listener.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return new TouchCheckUpdatesView(getContext(), getListener());

            default:
                return new TouchPostPairingView(getContext(), getListener());
        }
    }
}
