package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UpToDateView;

public class FusionUpToDateView extends UpToDateView
{
    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public FusionUpToDateView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.fusion, R.drawable.meet_fusion);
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
        // With the tofasco flavor only default runs, so next is always a new FusionPostPairingView
        // and never null.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return null;

            default:
                return new FusionPostPairingView(getContext(), getListener());
        }

    }
}
