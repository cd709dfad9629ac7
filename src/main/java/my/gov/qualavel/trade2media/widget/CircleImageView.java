/*
 * Reads its label from the name attribute once, at inflation. Each draw paints the image first and
 * then the label in white, centred on top of it.
 */
package my.gov.qualavel.trade2media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import my.gov.qualavel.trade2media.R;

/**
 * An item of a CircleLayout: an image carrying the name of the menu entry it stands for, written
 * across its middle.
 */
public class CircleImageView extends ImageView {

    private final String name;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        name = a.getString(R.styleable.CircleImageView_name);
        a.recycle();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 9sp is converted to pixels through the display metrics, so the label follows the user's
        // font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                getResources().getDisplayMetrics()));
    }

    public String getName() {
        return name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (name != null) {
            // ascent is negative, so subtracting ascent and descent before halving centres the
            // glyphs vertically. For example, a height of 100 with ascent -9 and descent 2 gives a
            // baseline of 53.5.
            canvas.drawText(name, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
