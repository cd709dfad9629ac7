// Stand-in for the FabToolbar widget, which no registry serves: a bar that expandFab shows in place
// of its floating action button and slideInFab hides again.
package com.bowyer.app.fabtoolbar;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FabToolbar extends FrameLayout {
    private FloatingActionButton fab;

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public boolean isFabExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void expandFab() {
        fab.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void slideInFab() {
        setVisibility(View.INVISIBLE);
        fab.setVisibility(View.VISIBLE);
    }
}
