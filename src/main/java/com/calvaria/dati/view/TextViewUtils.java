package com.calvaria.dati.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The quiz's sign-in button: a text view. */
public class TextViewUtils extends AppCompatTextView {
    /**
     * Only the XML constructor exists; creating this view in code needs an AttributeSet.
     */
    public TextViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
