package com.briratec.app.android.pairing;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratec.app.android.R;

/**
 * One step of pairing a tracker, shown in the pairing layout. Its params are the tracker's name,
 * the step's image, the step's message and any further strings the message names.
 */
public abstract class PairingView extends FrameLayout
{
    /**
     * The host of the pairing steps.
     */
    public interface OnPairingAction
    {
        /**
         * Shows the given step in place of the current one; null ends the pairing.
         */
        void showPairingView(PairingView view);
    }

    private final OnPairingAction mListener;

    protected final TextView mTitle;

    protected final ImageView mImage;

    protected final TextView mMessage;

    protected final Button mNextButton;

    public PairingView(Context context, OnPairingAction listener, Integer... params)
    {
        super(context);
        mListener = listener;
        inflate(context, R.layout.pairing_view, this);
        mTitle = findViewById(R.id.pairing_title);
        mImage = findViewById(R.id.pairing_image);
        mMessage = findViewById(R.id.pairing_message);
        mNextButton = findViewById(R.id.pairing_next);
        mNextButton.setOnClickListener(v -> notifyNextClicked());
        onViewCreation(params);
    }

    /**
     * Views Creation Callback: shows the name as the title, the image and the message.
     *
     * @param params
     */
    protected void onViewCreation(Integer... params)
    {
        Object[] messageArgs = new Object[params.length - 2];
        messageArgs[0] = getContext().getString(params[0]);
        for (int i = 3; i < params.length; i++) {
            messageArgs[i - 2] = getContext().getString(params[i]);
        }
        mTitle.setText(params[0]);
        mImage.setImageResource(params[1]);
        mMessage.setText(getContext().getString(params[2], messageArgs));
    }

    public OnPairingAction getListener()
    {
        return mListener;
    }

    /**
     * Moves on to the next step.
     */
    public void notifyNextClicked()
    {
        mListener.showPairingView(getNextView());
    }

    /**
     * @return the step after this one; null ends the pairing.
     */
    public abstract PairingView getNextView();

    /**
     * @return the step Back leads to; null stays on this one.
     */
    public PairingView getBackView()
    {
        return null;
    }
}
