/*
 * Runs one stage of the word game: it reads the stage id, starting total score and word position
 * from the launching intent, loads the stage record and its word list through two view models, and
 * shows one PlayFragment per word. The fragment reports back through wordCompletion, letterHandler
 * and correctLetter, which lower or bank the per-word score, save progress into the stage record
 * and move on to the next word, or to the success dialog once the list is used up. Sound and
 * vibration follow flags from shared preferences. A banner, an interstitial shown on every tenth
 * completed word, and a rewarded video that adds coins to the current word's score run beside the
 * game, and backButtonAlreadyClicked is shared by all dialogs.
 */
package com.taldavel.wordguessinggame;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.taldavel.wordguessinggame.component.exitdialog.ExitDialog;
import com.taldavel.wordguessinggame.component.shoppingdialog.ShoppingDialog;
import com.taldavel.wordguessinggame.component.successdialog.SuccessDialog;
import com.taldavel.wordguessinggame.model.db.Stage;
import com.taldavel.wordguessinggame.model.db.Word;
import com.taldavel.wordguessinggame.viewmodel.StageViewModel;
import com.taldavel.wordguessinggame.viewmodel.WordViewModel;

import java.util.List;

/**
 * Implements the fragment and dialog listener interfaces so the word fragment and the exit,
 * success and shopping dialogs call straight back into this activity.
 */
public class PlayActivity extends AppCompatActivity implements PlayFragment.FragmentWordListener,
        ExitDialog.OnButtonsClickListener, SuccessDialog.OnButtonsClickListener,ShoppingDialog.OnButtonsClickListener {

    private static final String TAG = "PlayActivity";

    private int stageId;
    /**
     * Starts from the intent extra (default 1), or from 0 after playAgain, and grows by
     * singleScore on each completed word.
     */
    private int totalScore;

    private SoundPool soundPool;
    /**
     * Index 0 holds the correct-letter sound and index 1 the wrong-letter sound; playSound takes
     * these indexes.
     */
    private int[] soundIds;
    private boolean soundOn;
    private boolean vibrationOn;

    private SharedPreferences prefs = null;

    /**
     * Count of completed words, persisted under "click_number" so it carries over between launches
     * of this screen; it paces the interstitial.
     */
    private int clickNumber;

    private FragmentTransaction fragmentTransaction;
    private ExitDialog exitDialog;
    private SuccessDialog successDialog;
    private ShoppingDialog shoppingDialog;

    private TextView tvTotalScore;
    private TextView tvSingleScore;
    private ImageView ivRewardOptions;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Held so letterHandler can cancel a count-up that is still writing to the single-score view.
     */
    private ValueAnimator singleScoreAnimator;
    /**
     * Set in onRewarded and consumed in onRewardedVideoAdClosed, so the coins are applied only
     * once the video is closed.
     */
    private boolean rewardedVideoWatched;
    private int rewardedCoin;

    private StageViewModel stageViewModel;
    private WordViewModel wordViewModel;

    /**
     * Null until the stage LiveData first delivers; wordCompletion and playAgain write through it.
     */
    private Stage selectedStage;
    private List<Word> words;
    private int wordIndex = 0;
    /**
     * Points the current word is worth; starts at 10 per word, drops by one per wrong letter down
     * to 0, and rises with rewarded coins.
     */
    private int singleScore = 10;

    /**
     * True while any dialog is shown; stops a back press from stacking another exit dialog on top.
     */
    private boolean backButtonAlreadyClicked = false;
    private boolean isNextStageAlreadyAccesiable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // Preferences file named after the package; sound and vibration default to off when never
        // set.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        soundOn = prefs.getBoolean("sound", false);
        vibrationOn = prefs.getBoolean("vibration", false);
        clickNumber = prefs.getInt("click_number", 0);

        Intent intent = getIntent();
        stageId = intent.getIntExtra("stage_id", 1);
        totalScore = intent.getIntExtra("total_score", 1);
        wordIndex = intent.getIntExtra("word_index", 0);

        tvTotalScore = findViewById(R.id.text_view_total_score);
        tvSingleScore = findViewById(R.id.text_view_single_score);
        ivRewardOptions = findViewById(R.id.image_view_rewarded);
        tvTotalScore.setText(String.valueOf(totalScore));
        // Kept hidden until onRewardedVideoAdLoaded reports a video ready to show.
        ivRewardOptions.setVisibility(View.INVISIBLE);

        ivRewardOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoppingDialogFragmentHandler();
            }
        });

        initSound();

        mAdView = findViewById(R.id.adview_play);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must run before setAdListener, because it is what creates mInterstitialAd.
        interstitialLoad();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG, "InterstitialAd is loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // A fresh request is made after each close, because an interstitial is shown once.
                // The same instance is loaded again, so it keeps this listener.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.getApplicationContext());
        loadRewardedVideoAd();

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                Log.d(TAG, "onRewarded! currency: " + reward.getType() + "  amount: " +
                        reward.getAmount());
                // Only records the reward here; the score changes when the video is closed.
                rewardedVideoWatched = true;
                rewardedCoin = reward.getAmount();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d(TAG, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // Example: singleScore 7 and a reward of 5 animates the view 7 to 12 and stores
                // 12; clearing the flag and amount keeps a later close without a reward from
                // adding coins again.
                if (rewardedVideoWatched){
                    singleScoreAnimator = animateTextView(singleScore, singleScore + rewardedCoin, tvSingleScore);
                    singleScore += rewardedCoin;

                    rewardedVideoWatched = false;
                    rewardedCoin = 0;
                }
                // A fresh video is requested and the icon hidden until that one reports loaded.
                loadRewardedVideoAd();
                ivRewardOptions.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onRewardedVideoAdFailedToLoad");
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                ivRewardOptions.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG, "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d(TAG, "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "onRewardedVideoCompleted");
            }
        });

        stageViewModel = ViewModelProviders.of(this).get(StageViewModel.class);
        // The lookup is started before observing; the observer only stores the stage for later
        // writes.
        stageViewModel.findStageById(stageId);
        stageViewModel.getStage().observe(this, new Observer<Stage>() {
            @Override
            public void onChanged(Stage stage) {
                selectedStage = stage;
            }
        });

        wordViewModel = ViewModelProviders.of(this).get(WordViewModel.class);
        wordViewModel.findWordsForStage(stageId);
        // Each emission of the word list calls setupFragment, which shows the word at the current
        // wordIndex.
        wordViewModel.getWordsForStage().observe(this, new Observer<List<Word>>() {
            @Override
            public void onChanged(List<Word> words) {
                PlayActivity.this.words = words;
                setupFragment();
            }
        });
    }

    private void interstitialLoad() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys both ad views and releases the sound pool when the activity goes away.
        mAdView.destroy();
        mRewardedVideoAd.destroy(this);
        cleanUpIfEnd();
    }

    private void initSound() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // A single stream means only one sound plays at a time.
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();

        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds = new int[2];
        // load returns pool ids that play() needs; the order here fixes which index means correct
        // and which means wrong.
        soundIds[0] = soundPool.load(this, R.raw.correct, 1);
        soundIds[1] = soundPool.load(this, R.raw.wrong, 1);
    }

    private void vibrate(int millisecond) {
        if (vibrationOn){
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // API 26 and up use VibrationEffect; older versions use the plain millisecond
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(millisecond);
            }
        }
    }

    private void playSound(int whichSound){
        if (soundOn){
            // Full volume on both channels, priority 1, no loop, normal playback rate.
            soundPool.play(soundIds[whichSound], 1, 1, 1, 0, 1);
        }
    }


    private void cleanUpIfEnd(){
        soundIds = null;
        soundPool.release();
        soundPool = null;
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.ad_rewarded_video_id),
            new AdRequest.Builder().build());
    }

    private void showInterstitialAd(){
        // When no interstitial is ready this show is skipped; the listener's reload makes one
        // available for a later tenth word.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet or click number is not count of 10.");
        }
    }

    /*
     * Fragment
     */

    private void setupFragment(){

        // Example: with 5 words, indexes 0 to 4 each get a fragment, and wordIndex 5 opens the
        // success dialog instead.
        if (wordIndex < words.size()){

            singleScore = 10;
            // Resets the word's value to 10 and counts the view up from 0.
            singleScoreAnimator = animateTextView(0, singleScore, tvSingleScore);

            Bundle bundle = new Bundle();
            int wordId = words.get(wordIndex).getId();
            String word = words.get(wordIndex).getDescription();

            bundle.putInt("wordId", wordId);
            bundle.putString("word", word);
            bundle.putBoolean("soundOn", soundOn);
            bundle.putBoolean("vibrationOn", vibrationOn);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            PlayFragment fragment = new PlayFragment();
            fragment.setArguments(bundle);
            // Replace removes the previous word's fragment from the frame.
            fragmentTransaction.replace(R.id.frame_layout_play, fragment);

            fragmentTransaction.commit();

        } else {
            successDialogFragmentHandler();
        }

    }


    private void makeAccessNextStage(){
        stageViewModel.openNextStage(stageId + 1);
    }

    /**
     * Counts the view between the two values over 1500 ms, writing each frame's value; the
     * animator is returned so a caller can cancel it.
     */
    private ValueAnimator animateTextView(int initialValue, int finalValue, final TextView textview) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textview.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }

    @Override
    public void wordCompletion() {
        // Order matters: the index advances before the stage is saved and before setupFragment
        // picks the next word.
        wordIndex += 1;
        clickNumber += 1;
        // apply writes the count asynchronously, so the UI thread does not wait.
        prefs.edit().putInt("click_number", clickNumber).apply();
        Log.d(TAG, "InterstitialAd is loaded " + clickNumber);

        // Example: total 25 and singleScore 8 animates 25 to 33, and since 33 is over 30 the next
        // stage is opened.
        animateTextView(totalScore, totalScore + singleScore, tvTotalScore);
        totalScore += singleScore;


        if (totalScore > 30 && !isNextStageAlreadyAccesiable){
            makeAccessNextStage();
        }

        // Stores the new total and the index of the next unplayed word in the stage record.
        selectedStage.setScore(totalScore);
        selectedStage.setWordIndex(wordIndex);
        stageViewModel.update(selectedStage);

        setupFragment();

        // Fires on the 10th, 20th, 30th completed word and so on.
        if ((clickNumber % 10) == 0){
            showInterstitialAd();
        }
    }

    @Override
    public void letterHandler() {
        playSound(1);
        vibrate(100);
        // The score never goes below 0; further wrong letters only play the sound and vibrate.
        if (singleScore > 0){
            singleScore -=1;
            // A count-up still running would write over the lowered score.
            singleScoreAnimator.cancel();
            tvSingleScore.setText(String.valueOf(singleScore));
        }

    }

    @Override
    public void correctLetter(){
        playSound(0);
        vibrate(100);
    }

    @Override
    public void onBackPressed() {

        // super is never called, so back never closes the activity; it only opens the exit dialog
        // when no dialog is already up.
        if (!backButtonAlreadyClicked){
            exitDialogFragmentHandler();
        }

    }

    private void exitDialogFragmentHandler(){
        exitDialog = new ExitDialog();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced, so the word fragment stays underneath and play can resume.
        fragmentTransaction.add(R.id.frame_layout_play, exitDialog);
        fragmentTransaction.commit();
        backButtonAlreadyClicked = true;
    }

    private void successDialogFragmentHandler(){
        successDialog = new SuccessDialog();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces the word fragment, since no words are left to play.
        fragmentTransaction.replace(R.id.frame_layout_play, successDialog);
        fragmentTransaction.commit();
        backButtonAlreadyClicked = true;
    }

    private void shoppingDialogFragmentHandler(){
        shoppingDialog = new ShoppingDialog();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout_play, shoppingDialog);
        fragmentTransaction.commit();
        backButtonAlreadyClicked = true;
        // Disabled so the icon cannot open a second shopping dialog until onBackToGameClicked.
        ivRewardOptions.setEnabled(false);
    }


    @Override
    public void onResumeButtonClicked() {
        // Closes the exit dialog and lets back open it again.
        exitDialog.dismiss();
        backButtonAlreadyClicked = false;
    }

    @Override
    public void onPlayAgainButtonClicked() {
        playAgain();
    }

    private void playAgain(){
        // Resets to the first word with a total of 0, not the intent's starting total, and saves
        // that to the stage record before the first word is shown again.
        wordIndex = 0;
        totalScore = 0;
        tvTotalScore.setText(String.valueOf(totalScore));

        selectedStage.setScore(totalScore);
        selectedStage.setWordIndex(wordIndex);
        stageViewModel.update(selectedStage);

        singleScore = 10;
        tvSingleScore.setText(String.valueOf(singleScore));
        setupFragment();
        backButtonAlreadyClicked = false;
    }

    @Override
    public void onPlayExitButtonClicked() {
        // Opens the stage list; this activity is not finished here.
        startActivity(new Intent(this, StagesActivity.class));
    }

    @Override
    public void onReplayButtonClicked() {
        playAgain();
    }

    @Override
    public void onNextStageButtonClicked() {
        startActivity(new Intent(this, StagesActivity.class));
    }

    @Override
    public void onWatchVideoClicked() {
        // Does nothing when no video has loaded yet.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onBackToGameClicked() {
        // Closes the shopping dialog and re-enables the reward icon and the back button.
        shoppingDialog.dismiss();
        ivRewardOptions.setEnabled(true);
        backButtonAlreadyClicked = false;
    }
}
