/*
 * Base pairing step that shows the charge-in-cradle message, with the tracker name and image given
 * by each subclass.
 */
package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;

public abstract class ChargeInCradleView extends PairingView
{
    public ChargeInCradleView(Context context, OnPairingAction listener, int nameId, int imageId)
    {
        super(context, listener, nameId, imageId, R.string.pairing_charge_in_cradle);
    }
}
