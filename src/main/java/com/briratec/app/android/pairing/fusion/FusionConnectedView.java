package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.ConnectedView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Connected step. Back and next both lead to the same kind of view.
 */
public class FusionConnectedView extends ConnectedView
{

    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public FusionConnectedView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.fusion, R.drawable.meet_fusion);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getBackView()
    {
        // The "tofasco" flavor never equals "acer", so this always returns a new
        // FusionPostPairingView, the same as getNextView().
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return new FusionCheckUpdatesView(getContext(), getListener());

            default:
                return new FusionPostPairingView(getContext(), getListener());
        }
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        // A new instance is built on every call.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return new FusionCheckUpdatesView(getContext(), getListener());

            default:
                return new FusionPostPairingView(getContext(), getListener());
        }
    }
}
