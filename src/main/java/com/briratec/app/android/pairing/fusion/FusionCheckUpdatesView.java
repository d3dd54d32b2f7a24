package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.CheckUpdatesView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Update-check step of Fusion pairing. The next step is chosen by the update callbacks, and there
 * is no way back from here.
 */
public class FusionCheckUpdatesView extends CheckUpdatesView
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
    public FusionCheckUpdatesView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.briratec, R.string.fusion, R.drawable.meet_fusion);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public void onUpdateFound(boolean newUpdate)
    {
        // A new update leads to FusionUpdatingView. Otherwise the "tofasco" flavor never equals
        // "acer", so the switch always takes default.
        if (newUpdate) {
            mNext = new FusionUpdatingView(getContext(), getListener());
        } else {
            // brand-specific flow: "tofasco" build flavor compared with the "acer" brand
            switch (BuildConfig.FLAVOR) {
                case "acer":
                    mNext = new FusionUpToDateView(getContext(), getListener());
                    break;

                default:
                    mNext = new FusionConnectedView(getContext(), getListener());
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
        mNext = new FusionUnableToCompleteUpdateView(getContext(), getListener(), error);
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
