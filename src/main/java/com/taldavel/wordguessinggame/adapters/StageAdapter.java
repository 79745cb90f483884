package com.taldavel.wordguessinggame.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavel.wordguessinggame.R;
import com.taldavel.wordguessinggame.model.db.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lists stages as cards showing lock state, completion and stars. Tapping a card hands its Stage
 * to the host activity.
 */
public class StageAdapter extends RecyclerView.Adapter<StageAdapter.StageHolder> {


    /**
     * Callback interface for the host activity to receive the clicked stage.
     */
    public interface AdapterCallback {
        void onMethodCallback(Stage stageItem);
    }

    private static final int FADE_DURATION = 1000; // in milliseconds


    private List<Stage> stageList = new ArrayList<>();
    private int lastPosition = -1;
    private AdapterCallback mAdapterCallback;

    /*
        Construct StageAdapter with an activity instead a parent fragment for callback interface.
     */
    public StageAdapter(Context context) {
        try {
            // The context itself must be the host activity implementing AdapterCallback. Any other
            // context fails here with this message.
            this.mAdapterCallback = (AdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @NonNull
    @Override
    public StageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.stage_item,
                parent, false
        );
        return new StageHolder(v);
    }

    /*
        TODO: Implement game completion feature (bar chart, sum of previous word scores).
     */
    @Override
    public void onBindViewHolder(@NonNull StageHolder holder, int position) {

        /* Get current stage */
        final Stage currentStage = stageList.get(position);

        /* Set stage title -> Example -> 1 */
        holder.textViewStageTitle.setText(String.valueOf(currentStage.getId()));

        /* Pass clicked stage to the host with callback interface */
        holder.cardViewStageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set for every stage, locked ones included, so the host decides what a tap on a
                // locked stage does.
                mAdapterCallback.onMethodCallback(currentStage);
            }
        });
        /* Set continue caption when stage is accessible, completed -> if word index is 15 */
        if (currentStage.getIsAccessible() > 0) {

            // A word index of 15 marks an accessible stage as completed. Any other index shows
            // Continue.
            if(currentStage.getWordIndex() == 15){
                holder.textViewStageCaption.setText("Completed");
                holder.ivStageLocked.setImageResource(R.drawable.completed_new); // TODO: Change completed button image
                holder.ivStageLocked.setVisibility(View.VISIBLE);
                // The image takes the place of the stage number, so the title is hidden in every
                // branch.
                holder.textViewStageTitle.setVisibility(View.GONE);

            }else{
                holder.textViewStageCaption.setText("Continue");
                holder.ivStageLocked.setImageResource(R.drawable.unlocked_new);
                holder.ivStageLocked.setVisibility(View.VISIBLE);
                holder.textViewStageTitle.setVisibility(View.GONE);
            }

            /* Show locked image when stage is not accessible yet*/
        }else {
            // Locked stages keep the image and caption from the layout, and only visibility is set
            // here.
            holder.ivStageLocked.setVisibility(View.VISIBLE);
            holder.textViewStageTitle.setVisibility(View.GONE);
        }

        /* Log word index of current stage */
        Log.d("CurrentStage",String.valueOf(currentStage.getWordIndex()));

        /*
        Stars are shown depending on stage score, for example;
        if the score is above 100, 3 stars are shown.
        Star Number
        1 (>30) -> 1 Star
        2 (>75) -> 2 Star
        3 (>100) -> 3 Star
         */

        /* Show stars depending on current stage score. */
        if(currentStage.getScore() > 100){
            // Thresholds are strict. A score of exactly 100 gives two stars and exactly 75 gives
            // one. A score of 30 or below sets no star images here and leaves those from the
            // layout.
            holder.ivStarFirst.setImageResource(R.drawable.star_success);
            holder.ivStarSecond.setImageResource(R.drawable.star_success);
            holder.ivStarThird.setImageResource(R.drawable.star_success);
        }else if(currentStage.getScore() > 75){
            holder.ivStarFirst.setImageResource(R.drawable.star_success);
            holder.ivStarSecond.setImageResource(R.drawable.star_success);
            holder.ivStarThird.setImageResource(R.drawable.star_unreachable);
        }else if(currentStage.getScore() > 30){
            holder.ivStarFirst.setImageResource(R.drawable.star_success);
            holder.ivStarSecond.setImageResource(R.drawable.star_unreachable);
            holder.ivStarThird.setImageResource(R.drawable.star_unreachable);
        }

    }


    // TODO: Put all animation methods into Utility class
    @SuppressWarnings("unused")
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    @SuppressWarnings("unused")
    private void setScaleAnimation(View itemView) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        itemView.startAnimation(anim);
    }

    @SuppressWarnings("unused")
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // lastPosition only grows, so an item animates only the first time a higher position
            // is bound, not when scrolling back.
            ScaleAnimation anim = new ScaleAnimation(
                    0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Duration is random from 0 to 500 ms inclusive, so items pop in at different speeds.
            anim.setDuration(new Random().nextInt(500 + 1));
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return stageList.size();
    }


    public void setStageList(List<Stage> stages) {
        // The list is kept by reference and must not be null, since getItemCount reads its size.
        this.stageList = stages;
        notifyDataSetChanged();
    }

    /* Overriding these methods to use viewtypes */
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    /**
     * StageHolder: Holds a stage item view.
     */
    class StageHolder extends RecyclerView.ViewHolder {

        private CardView cardViewStageItem;
        private TextView textViewStageTitle;
        private TextView textViewStageCaption;
        private ImageView ivStarFirst, ivStarSecond, ivStarThird, ivStageLocked;

        public StageHolder(@NonNull View itemView) {
            super(itemView);

            /* Assign views */
            cardViewStageItem = itemView.findViewById(R.id.card_view_stage_item);
            textViewStageTitle = itemView.findViewById(R.id.text_view_stage_title);
            textViewStageCaption = itemView.findViewById(R.id.text_view_stage_caption);
            ivStarFirst = itemView.findViewById(R.id.image_view_star_first);
            ivStarSecond = itemView.findViewById(R.id.image_view_star_second);
            ivStarThird = itemView.findViewById(R.id.image_view_star_third);
            ivStageLocked = itemView.findViewById(R.id.image_view_stage_locked);
        }
    }

}
