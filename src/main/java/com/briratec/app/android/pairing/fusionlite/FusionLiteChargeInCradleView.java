/*
 * Fusion Lite's charge-in-cradle step, titled with the sh03p string and showing the Fusion Lite
 * image; Next shows a new FusionLiteCheckUpdatesView.
 */
package com.briratec.app.android.pairing.fusionlite;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.ChargeInCradleView;
import com.briratec.app.android.pairing.PairingView;

public class FusionLiteChargeInCradleView extends ChargeInCradleView
{
    public FusionLiteChargeInCradleView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.sh03p, R.drawable.meet_fusion_lite);
    }

    @Override
    public PairingView getNextView()
    {
        // Each Next click builds a new step with this view's context and host.
        return new FusionLiteCheckUpdatesView(getContext(), getListener());
    }
}
