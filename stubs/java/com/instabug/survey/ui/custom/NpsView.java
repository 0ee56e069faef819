// Stand-in for the Instabug SDK's NPS view (the SDK is not served): a row of the scores 0 to
// 10; tapping one selects it and tells the listener.
package com.instabug.survey.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NpsView extends LinearLayout {

    public interface OnSelectionListener {
        void onScoreSelected(int score);
    }

    private OnSelectionListener listener;

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i <= 10; i++) {
            final int score = i;
            TextView scoreView = new TextView(context);
            scoreView.setText(String.valueOf(score));
            scoreView.setGravity(Gravity.CENTER);
            scoreView.setOnClickListener(v -> {
                setScore(score);
                if (listener != null) {
                    listener.onScoreSelected(score);
                }
            });
            addView(scoreView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void setScore(int score) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == score);
        }
    }
}
