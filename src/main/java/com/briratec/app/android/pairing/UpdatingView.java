package com.briratec.app.android.pairing;

import android.content.Context;

import com.briratec.app.android.R;
import com.briratec.tracker.Tracker;

import java.util.Arrays;

/**
 * Updates the tracker's firmware, showing its progress, then moves on to mNext.
 */
public abstract class UpdatingView extends PairingView implements Tracker.UpdateListener
{
    /**
     * The step shown when the update ends; the subclasses set it before the base handling runs.
     */
    protected PairingView mNext;

    /**
     * The message without progress. Set by onViewCreation(), which runs inside super(...).
     */
    private CharSequence mUpdatingText;

    public UpdatingView(Context context, OnPairingAction listener, int brandId, int nameId, int imageId, int logoId)
    {
        super(context, listener, nameId, imageId, R.string.pairing_updating, brandId, logoId);
        mNextButton.setVisibility(GONE);
        new Tracker().update(this);
    }

    /**
     * Views Creation Callback: params are the name, image, message, brand and logo.
     *
     * @param params
     */
    @Override
    protected void onViewCreation(Integer... params)
    {
        super.onViewCreation(Arrays.copyOf(params, 4));
        mTitle.setCompoundDrawablesWithIntrinsicBounds(params[4], 0, 0, 0);
        mUpdatingText = mMessage.getText();
    }

    /**
     * @return the step shown after the update when no mNext is set.
     */
    public abstract PairingView getDefaultNextView();

    @Override
    public void onProgress(int percent)
    {
        mMessage.setText(mUpdatingText + " " + percent + "%");
    }

    @Override
    public void onUpdateCompleted()
    {
        notifyNextClicked();
    }
}
