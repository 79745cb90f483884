/*
 * A dialog fragment whose replay and next stage buttons only report clicks to the hosting
 * activity. onAttach casts the context to the nested listener interface and stores it.
 * onViewCreated wires both buttons from the inflated success_dialog layout so that each click
 * calls one interface method. Any reset or navigation that follows is done by the host, not here.
 */
package com.taldavel.wordguessinggame.component.successdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taldavel.wordguessinggame.R;

/**
 * Shown after the last word of a stage, with replay and next stage buttons. Each button only
 * forwards to the host activity.
 */
public class SuccessDialog extends DialogFragment {

    private Button mButtonReplay;
    private Button mButtonNextStage;

    /**
     * Assigned in onAttach, before onCreateView and onViewCreated run, so the listeners below can
     * use it directly.
     */
    private OnButtonsClickListener buttonsClickListener;

    /* Interface for the host activity to handle buttons */
    public interface OnButtonsClickListener {
        void onReplayButtonClicked();

        void onNextStageButtonClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails for any host lacking the interface; the new exception names that
            // host's class so the cause is visible in the crash.
            buttonsClickListener = (OnButtonsClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement OnButtonsClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the view to the container later.
        return inflater.inflate(R.layout.success_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both ids must exist in success_dialog, or findViewById returns null and the next
        // setOnClickListener throws.
        mButtonReplay = view.findViewById(R.id.button_dialog_replay);
        mButtonNextStage = view.findViewById(R.id.button_dialog_next_stage);

        mButtonReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards; resetting the stage is the host's job.
                buttonsClickListener.onReplayButtonClicked();
            }
        });

        mButtonNextStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsClickListener.onNextStageButtonClicked();
            }
        });
    }
}
