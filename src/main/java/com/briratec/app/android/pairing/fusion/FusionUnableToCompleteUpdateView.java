/*
 * Fusion's failure step: it shows the Fusion name and image, the unable-to-complete message and,
 * on a new line, the given error text; Done ends pairing.
 */
package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UnableToCompleteUpdateView;

public class FusionUnableToCompleteUpdateView extends UnableToCompleteUpdateView
{
    public FusionUnableToCompleteUpdateView(Context context, PairingView.OnPairingAction listener, String error)
    {
        super(context, listener, R.string.fusion, R.drawable.meet_fusion, error);
    }
}
