/*
 * Base pairing step that shows the intro message; each subclass gives the tracker name, the image
 * and the next step.
 */
package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;

public abstract class IntroView extends PairingView
{
    public IntroView(Context context, OnPairingAction listener, int nameId, int imageId)
    {
        super(context, listener, nameId, imageId, R.string.pairing_intro);
    }
}
