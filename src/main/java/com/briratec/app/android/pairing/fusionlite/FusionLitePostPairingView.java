/*
 * Last Fusion Lite step, with the sh03p name, the Fusion Lite image and the post-pairing message;
 * its inherited null next step makes Done end pairing.
 */
package com.briratec.app.android.pairing.fusionlite;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.PostPairingView;

public class FusionLitePostPairingView extends PostPairingView
{
    public FusionLitePostPairingView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.sh03p, R.drawable.meet_fusion_lite);
    }
}
