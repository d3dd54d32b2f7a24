/*
 * Fusion's charge-in-cradle step, with the Fusion name and image; Next shows a new
 * FusionCheckUpdatesView.
 */
package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.ChargeInCradleView;
import com.briratec.app.android.pairing.PairingView;

public class FusionChargeInCradleView extends ChargeInCradleView
{
    public FusionChargeInCradleView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.fusion, R.drawable.meet_fusion);
    }

    @Override
    public PairingView getNextView()
    {
        // Built anew on each Next click, with this step's context and host.
        return new FusionCheckUpdatesView(getContext(), getListener());
    }
}
