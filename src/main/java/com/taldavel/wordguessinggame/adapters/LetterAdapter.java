/*
 * Builds the letter grid for a word-guessing round. The constructor pads the answer with random
 * lowercase letters to ten characters, then shuffles and upper-cases the result. getView draws one
 * character per cell as a bold, centred square tile. The whole string is fixed once at
 * construction.
 */
package com.taldavel.wordguessinggame.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavel.wordguessinggame.R;

import java.util.Random;

public class LetterAdapter extends BaseAdapter {

    private Context mContext;

    private String word;

    public LetterAdapter(Context mContext ,String word) {
        this.mContext = mContext;
        // Padding happens before the shuffle, so the answer's letters are mixed in with the
        // filler.
        this.word = word + generateRandomChars(word.length());
        this.word = shuffle(this.word);

    }

    /* Method to generate random lowercase letters filling the word up to ten */
    private String generateRandomChars(int wordLength){
        // For "cat" this gives 7 filler letters and 10 tiles; a word of ten or more letters gives
        // zero or a negative count, and no filler is added.
        int fillerCount = 10 - wordLength;
        String randomChars = "";

        Random random = new Random();

        for(int i = 0 ; i < fillerCount; i++){
            // 97 is 'a', so this adds a random letter from 'a' to 'z'.
            randomChars += (char)(97+random.nextInt(26));
        }

        return randomChars;
    }

    @Override
    public int getCount() {
        // The count is the padded length, ten for any word up to ten letters.
        return word.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView;

        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;

        // Size and padding are set only on new views; a recycled view keeps them. On a
        // 1080-pixel-wide screen each tile is 154 by 154 pixels.
        if (convertView == null){
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(widthPixels/7, widthPixels/7)); // Width -> screen width/7
            textView.setPadding(2,2,2,2);
        }else{
            textView = (TextView)convertView;
        }

        // Background, colour and text are reapplied on every call, because a recycled view may
        // have shown another letter.
        textView.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        textView.setText(String.valueOf(word.charAt(position)));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        return textView;
    }


    /*
        NOTE -> THIS METHOD HIDES THE ANSWER
        CALLED ONLY ONE TIME AT INITIALIZATION (CONSTRUCTOR)
     */
    // TODO: Maybe better to use lists instead of char arrays
    private static String shuffle(String input){
        char[] buffer = input.toCharArray();

        for (int i = 0; i < buffer.length; i++) {
            // Each slot swaps with a random index anywhere in the array.
            int index = (int) (Math.random() * buffer.length);
            char temp = buffer[i];
            buffer[i] = buffer[index];
            buffer[index] = temp;
        }

        // Upper-casing after the shuffle makes answer and filler letters look the same.
        return new String(buffer).toUpperCase();
    }

}
