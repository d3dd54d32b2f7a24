/*
 * Last Fusion pairing step: it shows the Fusion name and image with the post-pairing message, and
 * Done ends pairing through the inherited null next step.
 */
package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.PostPairingView;

public class FusionPostPairingView extends PostPairingView
{
    public FusionPostPairingView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.fusion, R.drawable.meet_fusion);
    }
}
