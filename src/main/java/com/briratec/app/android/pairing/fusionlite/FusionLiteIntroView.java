/*
 * Opens the Fusion Lite pairing flow; next always yields a new FusionLiteChargeInCradleView that
 * shares this view's context and listener.
 */
package com.briratec.app.android.pairing.fusionlite;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.IntroView;
import com.briratec.app.android.pairing.PairingView;

public class FusionLiteIntroView extends IntroView
{
    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public FusionLiteIntroView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.sh03p, getImageId());
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        return new FusionLiteChargeInCradleView(getContext(), getListener());
    }


    /**
     * Static so it can be called inside the super() call; equals on the flavor string sends every
     * flavor except the compared one to meet_fusion_lite.
     */
    private static int getImageId()
    {
        return BuildConfig.FLAVOR.equals("acer") ? R.drawable.logo_lite_grid : R.drawable.meet_fusion_lite;
    }
}
