package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.tracker.Tracker;

/**
 * Asks the tracker for a newer firmware; the subclasses choose the next step in the callbacks.
 */
public abstract class CheckUpdatesView extends PairingView implements Tracker.CheckListener
{
    public CheckUpdatesView(Context context, OnPairingAction listener, int brandId, int nameId, int imageId)
    {
        super(context, listener, nameId, imageId, R.string.pairing_check_updates, brandId);
        mNextButton.setVisibility(GONE);
        new Tracker().checkForUpdate(this);
    }
}
