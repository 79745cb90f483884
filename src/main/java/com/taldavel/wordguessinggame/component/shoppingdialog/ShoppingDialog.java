/*
 * A dialog fragment whose two buttons only report clicks to the activity hosting it. onAttach
 * casts the attaching context to the nested listener interface and keeps it. onViewCreated finds
 * both buttons in the inflated shopping_dialog layout and maps each click to one interface method.
 * The fragment holds no game state, so what each button does is decided by the host.
 */
package com.taldavel.wordguessinggame.component.shoppingdialog;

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
 * The shop, with watch video and back to game buttons. Each button only forwards to the host
 * activity.
 */
public class ShoppingDialog extends DialogFragment {

    private Button mButtonWatchVideo;
    private Button mButtonBackToGame;

    /**
     * Set in onAttach, which runs before any view is created, so the click handlers can call it
     * without a null check.
     */
    private OnButtonsClickListener buttonsClickListener;

    /* Interface for the host activity to handle buttons */
    public interface OnButtonsClickListener {
        void onWatchVideoClicked();

        void onBackToGameClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host without the interface fails here, at attach time, instead of later on the
            // first click; the rethrown message carries the host activity's class name.
            buttonsClickListener = (OnButtonsClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement OnButtonsClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.shopping_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here because the view from onCreateView exists by now; both ids must be in
        // shopping_dialog or the setOnClickListener calls below throw.
        mButtonWatchVideo = view.findViewById(R.id.button_dialog_watch_video);
        mButtonBackToGame = view.findViewById(R.id.button_dialog_back_to_game);

        mButtonWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards; whether the dialog closes is left to the host's handler.
                buttonsClickListener.onWatchVideoClicked();
            }
        });

        mButtonBackToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsClickListener.onBackToGameClicked();
            }
        });
    }
}
