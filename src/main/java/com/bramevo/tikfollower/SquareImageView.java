/*
 * Rounded image view whose height follows its width, so it lays out as a square. Its three
 * constructors pass straight to the parent, covering creation from code and inflation from layout
 * XML with or without a default style.
 */
package com.bramevo.tikfollower;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class SquareImageView extends RoundedImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions so the view stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
