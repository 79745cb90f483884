/*
 * Shows a list of up to five clue buttons for the hosting fragment. Each button starts with
 * placeholder text and reveals its clue when clicked. The first clue is shown straight away and
 * cannot be clicked. The constructor requires the fragment to implement AdapterCallback. Each
 * revealed clue then fires that callback once, and setClueList replaces the data and redraws every
 * row.
 */
package com.taldavel.wordguessinggame.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavel.wordguessinggame.R;
import com.taldavel.wordguessinggame.model.db.Clue;

import java.util.ArrayList;
import java.util.List;

public class ClueAdapter extends RecyclerView.Adapter<ClueAdapter.HintHolder> {


    /**
     * Shared by the fade and scale animations, so both run for one second.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds
    private Context context;

    /**
     * Starts empty, so the list shows no rows until setClueList supplies data.
     */
    private List<Clue> clueList = new ArrayList<>();

    private AdapterCallback mAdapterCallback;

    /* RecylerView Adapter's Communication With Parent
    Fragment */
    public interface AdapterCallback {
        void onMethodCallback();
    }


    /**
     * The cast fails at construction time if the fragment does not implement AdapterCallback,
     * rather than later on the first click.
     */
    public ClueAdapter(Fragment fragment, Context context) {
        try {
            this.context = context;
            this.mAdapterCallback = (AdapterCallback) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }


    @NonNull
    @Override
    public HintHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates a clue item view
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.clue_item,
                parent,
                false);
        return new HintHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull HintHolder holder, int position) {
        // Item types equal positions, so RecyclerView keeps held views apart by position and a row
        // is rebound only where it was built.
        final Clue currentClue = clueList.get(position);

        // Placeholder text is set on every bind, then overwritten below for the first row.
        holder.buttonHint.setText("Click for Clue");
        // Row 0 gets its clue for free; disabling it means its click listener never fires.
        if (position == 0) {
            holder.buttonHint.setText(currentClue.getClue());
            holder.buttonHint.setBackgroundResource(R.drawable.tags_rounded_corners_blue_background);
            holder.buttonHint.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.buttonHint.setEnabled(false);
        }

        // A click reveals the clue, and setClickable(false) inside the handler ignores later taps
        // on the same row. Each clue therefore reports to the host once per bind.
        holder.buttonHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.buttonHint.setText(currentClue.getClue());
                holder.buttonHint.setClickable(false);
                holder.buttonHint.setBackgroundResource(R.drawable.tags_rounded_corners_blue_background);
                holder.buttonHint.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                setFadeAnimation(holder.buttonHint);
                // The host is told only after the button shows the clue and the fade has started.
                mAdapterCallback.onMethodCallback();

            }
        });
        // Every bind, including rebinding an existing row, replays the grow-in animation.
        setScaleAnimation(holder.itemView);
    }


    // TODO: Put all animation methods into Utility class

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    private void setScaleAnimation(View itemView) {
        // Grows from zero to full size on both axes around the view's own centre (0.5 of its width
        // and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        itemView.startAnimation(anim);
    }

    /**
     * Caps the rows at five even when more clues exist: 8 clues show 5 rows, while 3 clues show 3.
     */
    @Override
    public int getItemCount() {
        // Method to set item count.
        // Instead of returning clueList.size() it returns at most 5
        if (clueList.size() > 5) {
            return 5;
        }
        return clueList.size();
    }

    /* This method is to update the clue list with new clues */
    public void setClueList(List<Clue> cluelist) {
        // Keeps the caller's list itself, then redraws every row.
        this.clueList = cluelist;
        notifyDataSetChanged();

    }

    class HintHolder extends RecyclerView.ViewHolder {
        private AppCompatButton buttonHint;

        public HintHolder(@NonNull View itemView) {
            super(itemView);
            buttonHint = itemView.findViewById(R.id.button_hint);

        }
    }

    // TODO: Implementation of viewtype
    /* Overriding these methods to use viewtypes */
    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, so each position has its own type.
        return position;
    }
    @Override
    public long getItemId(int position) {
        // The item ID is also just the position.
        return position;
    }
}
