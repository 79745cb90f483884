/*
 * Lists the stages in a three-column grid fed by StageViewModel's LiveData, and each emission
 * replaces the adapter's list and replays a staggered fade-in of the visible cells. Taps on a
 * stage come back from StageAdapter through onMethodCallback. An accessible stage opens
 * PlayActivity with its id, score and word index as extras; any other stage only shows a snackbar.
 * Back is routed to MainActivity instead of the default behaviour.
 */
package com.taldavel.wordguessinggame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.taldavel.wordguessinggame.adapters.StageAdapter;
import com.taldavel.wordguessinggame.model.db.Stage;
import com.taldavel.wordguessinggame.viewmodel.StageViewModel;

import java.util.List;

public class StagesActivity extends AppCompatActivity implements StageAdapter.AdapterCallback {

    private CoordinatorLayout coordinatorLayout;
    private StageAdapter adapter;
    private StageViewModel stageViewModel;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stages);

        coordinatorLayout = findViewById(R.id.coordinator_layout_stages);

        adapter = new StageAdapter(this);
        recyclerView = findViewById(R.id.recycler_view_stages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        stageViewModel = ViewModelProviders.of(this).get(StageViewModel.class);
        // The observer is tied to this activity's lifecycle, so onChanged runs on the first load
        // and again whenever the stage data changes, re-running setAnimation each time.
        stageViewModel.getAllStages().observe(this, new Observer<List<Stage>>() {
            @Override
            public void onChanged(List<Stage> stages) {
                adapter.setStageList(stages);
                setAnimation();
            }
        });
    }

    // Set cool animation for stage buttons - start
    private void setAnimation() {
        // A pre-draw listener is used because the children for the new list are laid out only
        // after setStageList, so getChildCount is read once layout is done, just before drawing.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removing itself first makes the fade run once per setAnimation call instead of
                // on every later frame.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Only the children currently attached to the RecyclerView are faded, not every
                // stage in the list. Each gets a delay of i * 50 ms, so the seventh child (i = 6)
                // waits 300 ms and finishes fading at 500 ms.
                for(int i = 0; i < recyclerView.getChildCount(); i++){
                    View view = recyclerView.getChildAt(i);
                    view.setAlpha(0);
                    view.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .setStartDelay(i * 50)
                            .start();
                }
                // Returning true lets this frame draw, with the children starting from alpha 0.
                return true;
            }
        });
        // Set cool animation for stage buttons - end
    }

    // When a stage button is tapped
    @Override
    public void onMethodCallback(Stage stage) {
        // If user could reach enough score to enter this stage (previous stage should have at least 30 points)
        if(stage.getIsAccessible() > 0){
            // Reached only when getIsAccessible() is above zero; zero or a negative value shows
            // the snackbar. The extras carry the stage's id, stored score and word index under
            // these keys.
            Intent intent = new Intent(this, PlayActivity.class);
            intent.putExtra("stage_id", stage.getId());
            intent.putExtra("total_score", stage.getScore());
            intent.putExtra("word_index", stage.getWordIndex());
            startActivity(intent);
        } else {
            // Showing a snack bar for this reason
            Snackbar.make(coordinatorLayout, "Please get at least 30 scores in previous stage to access this one.",
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the MainActivity below, finishing this and any screen above it.
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in the task is reused
        // and receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
