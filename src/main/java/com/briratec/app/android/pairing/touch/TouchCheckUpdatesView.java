package com.briratec.app.android.pairing.touch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.CheckUpdatesView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Lint's ViewConstructor check is suppressed because this view only has the (Context,
 * OnPairingAction) constructor.
 */
@SuppressLint("ViewConstructor")
public class TouchCheckUpdatesView extends CheckUpdatesView
{
    /**
     * Null until onUpdateFound() or onUnableToSearchUpdates() runs, so getNextView() returns null
     * before either callback.
     */
    private PairingView mNext;

    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public TouchCheckUpdatesView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.briratec, R.string.touch, R.drawable.touch_big);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public void onUpdateFound(boolean newUpdate)
    {
        // A new update leads to TouchUpdatingView. Otherwise the "tofasco" flavor never equals
        // "acer", so the switch always takes default.
        if (newUpdate) {
            mNext = new TouchUpdatingView(getContext(), getListener());
        } else {
            // brand-specific flow: "tofasco" build flavor compared with the "acer" brand
            switch (BuildConfig.FLAVOR) {
                case "acer":
                    mNext = new TouchUpToDateView(getContext(), getListener());
                    break;

                default:
                    mNext = new TouchConnectedView(getContext(), getListener());
                    break;
            }
        }

        // mNext is assigned first because getNextView() returns it.
        notifyNextClicked();
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public void onUnableToSearchUpdates(String error)
    {
        mNext = new TouchUnableToCompleteUpdateView(getContext(), getListener(), error);
        notifyNextClicked();
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getBackView()
    {
        // we don't allow to go back after check updates.
        return null;
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public PairingView getNextView()
    {
        return mNext;
    }

}
