/*
 * Pause dialog with Resume, Play Again and Exit buttons. Each button only forwards its click to
 * the hosting activity through OnButtonsClickListener. The dialog does not dismiss itself, so the
 * host decides what happens next. onAttach captures the host as the listener before the view
 * exists. onCreate may switch to a full-screen theme, and onViewCreated then wires the buttons.
 */
package com.taldavel.wordguessinggame.component.exitdialog;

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

public class ExitDialog extends DialogFragment {

    private Button mButtonResume;
    private Button mButtonPlayAgain;
    private Button mButtonExit;

    private int catId;
    private int setId;

    private OnButtonsClickListener buttonsClickListener;

    /**
     * TODO: Create pausescores to get game score after exit.
     * */

    /* Interface for the host activity to handle buttons */
    public interface OnButtonsClickListener {
        void onResumeButtonClicked();

        void onPlayAgainButtonClicked();

        void onPlayExitButtonClicked();
    }

    /**
     * OnAttach Called once the fragment is associated with its activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Make sure that container activity implement the callback interface
        try {
            // The host activity must implement the interface. If it does not, attachment fails,
            // and the error names the activity's class.
            buttonsClickListener = (OnButtonsClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement OnButtonsClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.exit_dialog, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mButtonResume = view.findViewById(R.id.button_dialog_resume);
        mButtonPlayAgain = view.findViewById(R.id.button_dialog_play_again);
        mButtonExit = view.findViewById(R.id.button_dialog_exit);


        // The listener was set in onAttach, which runs before this, so clicks always have a
        // target.
        mButtonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsClickListener.onResumeButtonClicked();
            }
        });

        mButtonPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsClickListener.onPlayAgainButtonClicked();
            }
        });


        mButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsClickListener.onPlayExitButtonClicked();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, or no "fullScreen" key, the result is false and the default
        // dialog style is kept.
        boolean fullScreen = getArguments() != null ? getArguments().getBoolean("fullScreen") : false;
        // The style must be set here, before the dialog window is created, for the full-screen
        // theme to apply.
        if (fullScreen)
            setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Only defers to the base class; the button fields are not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
