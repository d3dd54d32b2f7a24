/*
 * Hosts the pairing flow. onCreate picks the first step from the intent's device extra, and each
 * step then calls showPairingView to put its successor in its place. mView holds the step on
 * screen, so Back can ask that step where to go.
 */
package com.briratec.app.android.pairing;

import android.app.Activity;
import android.os.Bundle;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.pairing.fusion.FusionIntroView;
import com.briratec.app.android.pairing.fusionlite.FusionLiteIntroView;
import com.briratec.app.android.pairing.touch.TouchIntroView;

/**
 * Pairs the tracker named by the launch intent's EXTRA_DEVICE ("touch", "fusion" or
 * "fusionlite"), showing one pairing step at a time.
 */
public class PairingActivity extends Activity implements PairingView.OnPairingAction
{
    public static final String EXTRA_DEVICE = "device";

    private PairingView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String device = getIntent().getStringExtra(EXTRA_DEVICE);
        // A missing extra falls back to the build's default screen. Any value other than "fusion"
        // or "fusionlite", including an unknown one, starts the Touch flow.
        switch (device != null ? device : BuildConfig.DEFAULT_DEVICE_SCREEN) {
            case "fusion":
                showPairingView(new FusionIntroView(this, this));
                break;

            case "fusionlite":
                showPairingView(new FusionLiteIntroView(this, this));
                break;

            default:
                showPairingView(new TouchIntroView(this, this));
                break;
        }
    }

    @Override
    public void showPairingView(PairingView view)
    {
        // A null step closes the activity; the last step's getNextView returns null.
        if (view == null) {
            finish();
            return;
        }
        mView = view;
        setContentView(view);
    }

    @Override
    public void onBackPressed()
    {
        // mView is always set here, because each branch in onCreate passes a new, non-null step.
        PairingView back = mView.getBackView();
        // When the step gives no back step, Back does nothing: the activity neither finishes nor
        // changes step.
        if (back != null) {
            showPairingView(back);
        }
    }
}
