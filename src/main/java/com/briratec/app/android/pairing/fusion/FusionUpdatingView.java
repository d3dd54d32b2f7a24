/*
 * Runs the Fusion firmware-update screen and decides where the flow goes after it. The result
 * callbacks write the next screen into the inherited mNext, and getNextView hands that back,
 * falling back to getDefaultNextView while mNext is still null. Back is never offered from here.
 */
package com.briratec.app.android.pairing.fusion;

import android.content.Context;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.app.android.pairing.PairingView;
import com.briratec.app.android.pairing.UpdatingView;

public class FusionUpdatingView extends UpdatingView
{

    /**
     * Class Constructor.
     *
     * @param context
     * @param listener
     */
    public FusionUpdatingView(Context context, PairingView.OnPairingAction listener)
    {
        // getImageId is static because no instance method can run before super() returns; the
        // flavor picks the main image, while fusion_logo is the same for every flavor.
        super(context, listener, R.string.briratec, R.string.fusion, getImageId(), R.drawable.fusion_logo);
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
        // The "tofasco" flavor never equals "acer", so this always returns a new
        // FusionConnectedView.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                return new FusionUpToDateView(getContext(), getListener());

            default:
                return new FusionConnectedView(getContext(), getListener());
        }
    }

    /**
     * {@inheritDoc} Overriden.
     */
    @Override
    public void onUpdateCompleted()
    {
        // mNext is assigned before super.onUpdateCompleted() so that, if the base class moves the
        // flow on, getNextView already returns this screen.
        switch (BuildConfig.FLAVOR) {
            case "acer":
                mNext = new FusionUpToDateView(getContext(), getListener());
                break;

            default:
                mNext = new FusionConnectedView(getContext(), getListener());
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
        // Failure sets mNext first and then advances at once, so the error text reaches the next
        // screen instead of the default one.
        mNext = new FusionUnableToCompleteUpdateView(getContext(), getListener(), error);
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
        // The fallback view is not stored, so each call made while mNext is null builds a new
        // instance.
        return mNext != null ? mNext : getDefaultNextView();
    }

    private static int getImageId()
    {
        return BuildConfig.FLAVOR.equals("acer") ? R.drawable.meet_fusion : R.drawable.image_fusion;
    }
}
