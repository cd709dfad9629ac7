package my.gov.qualavel.trade2media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its first child in the centre and the others evenly on a circle around it, the first of them
 * at the top. A tap on the centre goes to the OnCenterClickListener, a tap on any other child to the
 * OnItemClickListener.
 */
public class CircleLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnCenterClickListener {
        void onCenterClick();
    }

    private OnItemClickListener onItemClickListener;
    private OnCenterClickListener onCenterClickListener;

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        onCenterClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this::onChildClick);
        }
    }

    private void onChildClick(View child) {
        if (indexOfChild(child) == 0) {
            if (onCenterClickListener != null) onCenterClickListener.onCenterClick();
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A quarter of the shorter side keeps the six items on the circle apart from each other
        // and from the centre, and inside the bounds.
        int fit = Math.min(width, height) / 4;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            child.measure(MeasureSpec.makeMeasureSpec(Math.min(fit, child.getMeasuredWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.min(fit, child.getMeasuredHeight()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int itemSize = 0;
        for (int i = 1; i < getChildCount(); i++) {
            itemSize = Math.max(itemSize, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        int radius = Math.min(centerX, centerY) - itemSize / 2;
        int items = getChildCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = centerX;
            int y = centerY;
            if (i > 0) {
                double angle = 2 * Math.PI * (i - 1) / items - Math.PI / 2;
                x += (int) (radius * Math.cos(angle));
                y += (int) (radius * Math.sin(angle));
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
