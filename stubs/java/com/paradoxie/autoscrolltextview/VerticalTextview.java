// Stand-in for autoscrolltextview's VerticalTextview: a TextView that shows the texts it is given
// one after another, each for the still time, fading the next one in.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CharSequence> texts = new ArrayList<>();
    private long stillTime = 3000;
    private long animTime = 300;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.isEmpty()) return;
            setText(texts.get(index++ % texts.size()));
            setAlpha(0f);
            // The library's VerticalTextview is a TextSwitcher that slides each next text in
            // vertically, while this stub is one TextView that only fades each new text's alpha
            // from 0 to 1.
            animate().alpha(1f).setDuration(animTime);
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        super(context);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<? extends CharSequence> list) {
        texts.clear();
        texts.addAll(list);
        index = 0;
    }

    public void setText(float textSize, int padding, int textColor) {
        setTextSize(textSize);
        setPadding(padding, padding, padding, padding);
        setTextColor(textColor);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long time) {
        animTime = time;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }
}
