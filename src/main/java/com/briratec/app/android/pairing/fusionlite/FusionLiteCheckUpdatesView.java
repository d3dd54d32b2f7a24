package com.briratec.app.android.pairing.fusionlite;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.CheckUpdatesView;
import com.briratec.app.android.pairing.PairingView;

/**
 * Update-check step of Fusion Lite pairing. The next step is chosen by the update callbacks, and
 * there is no way back from here.
 */
public class FusionLiteCheckUpdatesView extends CheckUpdatesView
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
    public FusionLiteCheckUpdatesView(Context context, PairingView.OnPairingAction listener)
    {
        super(context, listener, R.string.briratec, R.string.sh03p, R.drawable.meet_fusion_lite);
    }

    /**
     * {@inheritDoc} Overridden.
     */
    @Override
    public void onUpdateFound(boolean newUpdate)
    {
        // A new update leads to FusionLiteUpdatingView. Otherwise the "tofasco" flavor never equals
        // "acer", so the switch always takes default.
        if (newUpdate) {
            mNext = new FusionLiteUpdatingView(getContext(), getListener());
        } else {
            // brand-specific flow: "tofasco" build flavor compared with the "acer" brand
            switch (BuildConfig.FLAVOR) {
                case "acer":
                    mNext = new FusionLiteUpToDateView(getContext(), getListener());
                    break;

                default:
                    mNext = new FusionLiteConnectedView(getContext(), getListener());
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
        mNext = new FusionLiteUnableToCompleteUpdateView(getContext(), getListener(), error);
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
