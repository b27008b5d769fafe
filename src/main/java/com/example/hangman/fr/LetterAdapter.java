package com.example.hangman.fr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import gr.pelnovan.kidsplayint.R;

/**
 * Supplies the 26 letter buttons of the guessing grid.
 */
public class LetterAdapter extends BaseAdapter {
    //sequence of letters
    private String[] letters;
    //layout inflater
    private LayoutInflater letterInf;

    //constructor - per GridView of letters
    public LetterAdapter(Context c){
        super();
        //create a sequence of Strings with the alphabet
        letters=new String[26];
        // k + 65 maps 0 to 'A' and 25 to 'Z', giving uppercase A–Z in order.
        for(int k=0; k<letters.length; k++)
            letters[k]=""+(char)(k+65);
        letterInf=LayoutInflater.from(c);
    }
    //ADAPTER OVERRIDES
    @Override
    public int getCount() {
        //return the size of the array
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or distinct ids are exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The text is set on every call, so a recycled button always shows the letter for its
     * position.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        //buttons represent each letter
        Button btn;
        //check to see if this is a recycled view
        if(convertView==null){
            //if not, inflate a new button
            btn=(Button)letterInf.inflate(R.layout.letter, parent, false);
        }
        else{
            //otherwise, reuse the recycled button
            btn = (Button) convertView;
        }
        //set the letter text
        btn.setText(letters[pos]);
        //return the button element
        return btn;
    }
}
