// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), which no registry here
// serves: a plain spinner whose title becomes the prompt of its choice list.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class SearchableSpinner extends AppCompatSpinner {
    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }
}
