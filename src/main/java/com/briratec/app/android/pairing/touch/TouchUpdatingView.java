package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UpdatingView;

/**
 * Firmware update step. mNext is inherited from UpdatingView and set by the update callbacks.
 */
@SuppressLint("ViewConstructor")
public class TouchUpdatingView extends UpdatingView
{

    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public TouchUpdatingView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.briratec, R.string.touch, getImageId(), R.drawable.firmware_touch_logo_android);
    }

    /**
     * Overridden on Views Creation Callback.
     *
     * @param params
     */
    @Override
    protected void onViewCreation(Integer... params)
    {
        super.onViewCreation(params);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getDefaultNextView()
    {
        // Unlike the Fusion variants, this also stores its result in mNext. Calling it therefore
        // replaces whatever onUpdateFailed() or onUpdateCompleted() set. With the tofasco flavor
        // that result is always a TouchConnectedView.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                mNext = new TouchUpToDateView(getContext(), getListener());
                break;

            default:
                mNext = new TouchConnectedView(getContext(), getListener());
                break;
        }
        return mNext;
    }

    /**
     * {@inheritDoc} Overriden.
     */
    @Override
    public void onUpdateCompleted()
    {
        // mNext is set before super.onUpdateCompleted(), so it is already in place when the base
        // handling runs.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                mNext = new TouchUpToDateView(getContext(), getListener());
                break;

            default:
                mNext = new TouchConnectedView(getContext(), getListener());
                break;
        }
        super.onUpdateCompleted();
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public void onUpdateFailed(String error)
    {
        // The error text is passed on to the failure view, and mNext is set before
        // notifyNextClicked().
        mNext = new TouchUnableToCompleteUpdateView(getContext(), getListener(), error);
        notifyNextClicked();
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getBackView()
    {
        //we don't allow to go back after update procedure
        return null;
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        return mNext != null ? mNext : getDefaultNextView();
    }

    /**
     * Static for use in the super(...) call. The condition is false, so firmware_touch_android is
     * returned.
     */
    private static int getImageId()
    {
        return BuildConfig.FLAVOR.equals("acer") ? R.drawable.touch_big : R.drawable.firmware_touch_android;
    }
}
