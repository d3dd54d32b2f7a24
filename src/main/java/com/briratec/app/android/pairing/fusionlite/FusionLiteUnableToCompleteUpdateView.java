/*
 * Fusion Lite's failure step: the sh03p name, the Fusion Lite image, the unable-to-complete
 * message with the given error on its own line, and Done to end pairing.
 */
package com.briratec.app.android.pairing.fusionlite;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UnableToCompleteUpdateView;

public class FusionLiteUnableToCompleteUpdateView extends UnableToCompleteUpdateView
{
    public FusionLiteUnableToCompleteUpdateView(Context context, PairingView.OnPairingAction listener, String error)
    {
        super(context, listener, R.string.sh03p, R.drawable.meet_fusion_lite, error);
    }
}
