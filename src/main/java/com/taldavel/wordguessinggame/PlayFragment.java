package com.taldavel.wordguessinggame;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavel.wordguessinggame.adapters.ClueAdapter;
import com.taldavel.wordguessinggame.adapters.LetterAdapter;
import com.taldavel.wordguessinggame.model.db.Clue;
import com.taldavel.wordguessinggame.viewmodel.ClueViewModel;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.List;

/**
 * In this fragment we are calling the main method of the game
 * There you can find the mechanics of the game
 * When we start this fragment it will display an empty word
 * with correct character counts
 * A list below shows the clues for the word
 * GridView displays clickable letter buttons which will update the word field when clicked
 */

public class PlayFragment extends Fragment implements ClueAdapter.AdapterCallback {

    // Index of the next character of the word to be guessed
    private int charIndex = 0;

    private String word = "";
    private String letters = "";
    private int wordId;

    // Two possible values with type of boolean
    private boolean soundOn;
    private boolean vibrationOn;

    // Needed view elements and resources
    private SquarePinField spWord;
    private GridView gvLetterButtons;
    private TextView textView;
    private RecyclerView recyclerView;
    private AppCompatButton buttonNext;
    private Animation animShake;
    private Animation textViewShake;
    private LinearLayout linearLayout;
    private ClueAdapter clueAdapter;
    private ClueViewModel clueViewModel;
    private LetterAdapter adapter;

    private FragmentWordListener wordListener;

    // Creating new fragment instance using arguments bundle
    public static PlayFragment newInstance(int wordId, String word, boolean soundOn, boolean vibrationOn){
        // Bundle keys here must match the keys read in onViewCreated. Fragment arguments survive
        // re-creation of the fragment, which plain fields would not.
        PlayFragment playFragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putString("word", word);
        args.putInt("wordId", wordId);
        args.putBoolean("soundOn", soundOn);
        args.putBoolean("vibrationOn", vibrationOn);
        playFragment.setArguments(args);
        return playFragment;
    }

    // Initializing the callback interface
    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // Throws an exception if implementing class does not implements the interface
        try {
            // The host activity must implement FragmentWordListener. Otherwise attaching fails
            // with a ClassCastException that names the context.
            wordListener = (FragmentWordListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement FragmentWordListener");
        }
    }

    public interface FragmentWordListener {
        void correctLetter();
        void wordCompletion();
        void letterHandler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_play, container, false);
        gvLetterButtons = view.findViewById(R.id.grid_view_puzzle_cards_letter_buttons);
        spWord = view.findViewById(R.id.squareField);
        recyclerView = view.findViewById(R.id.recycler_view_clues);
        buttonNext = view.findViewById(R.id.button_next);
        linearLayout = view.findViewById(R.id.linear_layout_next_container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle data = getArguments();
        // The arguments are expected to come from newInstance. Missing keys fall back to id 1,
        // word "WORD" and both flags false.
        wordId = data.getInt("wordId", 1);
        // Uppercasing keeps the letter grid, the tap comparison and the completion check in the
        // same case.
        word = data.getString("word", "word").toUpperCase();
        soundOn = data.getBoolean("soundOn");
        vibrationOn = data.getBoolean("vibrationOn");

        // An animation for gridview
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.grid_anim);
        // Each grid cell starts its animation 0.1 of the animation length after its neighbour,
        // across both columns and rows.
        GridLayoutAnimationController gridLayoutAnimationController = new GridLayoutAnimationController(animation, 0.1f, 0.1f);

        adapter = new LetterAdapter(getContext(), word);
        gvLetterButtons.setAdapter(adapter);
        gvLetterButtons.setLayoutAnimation(gridLayoutAnimationController);

        // To show squared fields exactly
        spWord.setNumberOfFields(word.length());
        // The field starts as one space per letter, so it can equal the word only once every
        // position has been filled.
        spWord.setText(wordHiddenHandler(word), 0, word.length());

        // Configuring recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Reverse layout stacks the clues from the bottom, so the first clue in the list sits
        // lowest.
        layoutManager.setReverseLayout(true);
        clueAdapter = new ClueAdapter(this, getContext());

        // Importing recycler view and attaching adapter
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clueAdapter);

        // Activating word clue view model
        clueViewModel = ViewModelProviders.of(this).get(ClueViewModel.class);
        clueViewModel.findCluesForWord(wordId);
        clueViewModel.getCluesForWord().observe(this, new Observer<List<Clue>>() {
            @Override
            public void onChanged(List<Clue> clues) {
                clueAdapter.setClueList(clues);
            }
        });

        // Loading our animations
        animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        textViewShake = AnimationUtils.loadAnimation(getContext(), R.anim.textview_shake);

        // Initializing gridview item click listener
        gvLetterButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            // Taking tapped view as character container
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is a TextView whose first character is the letter it offers.
                textView = (TextView) view;
                char clickedCharacter = textView.getText().charAt(0);
                // If clicked character is correctly set
                if(charSetHandler(clickedCharacter)){

                    // The tile is hidden but not removed, so it keeps its grid slot and cannot be
                    // used twice.
                    wordListener.correctLetter();
                    // Change clicked items invisible
                    textView.setVisibility(View.INVISIBLE);
                }
                // Or wrong else
                else {
                    // Start shake animation
                    textView.startAnimation(animShake);
                    // A wrong letter stays visible so it can be tapped again later, and the
                    // listener is told of the miss.
                    wordListener.letterHandler();
                }
            }
        });

        // Checks the word field after every change
        spWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // This runs after every setText from charSetHandler, and the last correct letter makes
            // the text equal the word.
            @Override
            public void afterTextChanged(Editable s) {
                // If word is equal to the field value
                if(word.equals(s.toString())){
                    // Hide gridview
                    gvLetterButtons.setVisibility(View.GONE);
                    // Show the next button by setting it visible
                    linearLayout.setVisibility(View.VISIBLE);
                    // Start desired animation
                    spWord.startAnimation(textViewShake);
                    // The finished screen swaps the letter grid and the clue list for the next
                    // button.
                    recyclerView.setEnabled(false);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Fastening the button event listener
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordListener.wordCompletion();
            }
        });
    }

    // Turning the every single character into space
    private char[] wordHiddenHandler(String word){
        // A word of length 4 gives four spaces, and an empty word gives an empty array.
        int wordLength = word.length();
        StringBuilder hiddenWord = new StringBuilder(wordLength);
        for(int i = 0; i < wordLength; i++){ hiddenWord.append(' '); }
        return hiddenWord.toString().toCharArray();
    }

    // Word set and char index
    private boolean charSetHandler(char character) {
        // Retrieve character from string by index (charIndex is index)
        // charAt() is string function
        // If character parameter is equal to character that is placed in string with specific index
        if(charIndex < word.length() && word.charAt(charIndex) == character){
            // if it is true;
            letters = letters + character;
            // Letters must be picked in word order, so a letter that only appears later in the
            // word is rejected. After the append, letters holds charIndex + 1 characters, and the
            // pre-increment makes the count equal its length. For "CAT", after C and A, letters is
            // "CA" and charIndex is 2. Once charIndex reaches the word length, every tap returns
            // false.
            spWord.setText(letters.toCharArray(), 0, ++charIndex);
            return true;
        }
        // if it doesn't equal
        return false;
    }

    @Override
    public void onMethodCallback() {
        // A clue adapter callback is reported through the same letterHandler as a wrong letter.
        wordListener.letterHandler();
    }
}
