/*
 * Opens the Fusion pairing flow with an image chosen by build flavor, and on next always builds a
 * new FusionChargeInCradleView that shares this view's context and listener.
 */
package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.IntroView;
import com.briratec.app.android.pairing.PairingView;

public class FusionIntroView extends IntroView
{
    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public FusionIntroView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.fusion, getImageId());
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        return new FusionChargeInCradleView(getContext(), getListener());
    }


    /**
     * Static because it runs inside the super() argument list, before the instance exists; every
     * flavor other than the compared one gets meet_fusion.
     */
    private static int getImageId()
    {
        return BuildConfig.FLAVOR.equals("acer") ? R.drawable.logo_fusion_grid : R.drawable.meet_fusion;
    }
}
