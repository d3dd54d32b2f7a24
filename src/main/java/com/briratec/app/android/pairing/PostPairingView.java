package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;

/**
 * Last step: the tracker is paired, and Done ends the pairing.
 */
public abstract class PostPairingView extends PairingView
{
    public PostPairingView(Context context, OnPairingAction listener, int nameId, int imageId)
    {
        super(context, listener, nameId, imageId, R.string.pairing_post_pairing);
        mNextButton.setText(R.string.pairing_done);
    }

    @Override
    public PairingView getNextView()
    {
        return null;
    }
}
