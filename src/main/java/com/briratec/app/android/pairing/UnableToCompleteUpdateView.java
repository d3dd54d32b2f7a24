package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;

/**
 * Shows why the tracker could not be searched or updated; Done ends the pairing.
 */
public abstract class UnableToCompleteUpdateView extends PairingView
{
    public UnableToCompleteUpdateView(Context context, OnPairingAction listener, int nameId, int imageId, String error)
    {
        super(context, listener, nameId, imageId, R.string.pairing_unable_to_complete_update);
        mMessage.append("\n" + error);
        mNextButton.setText(R.string.pairing_done);
    }

    @Override
    public PairingView getNextView()
    {
        return null;
    }
}
