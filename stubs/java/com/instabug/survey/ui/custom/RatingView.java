// Stand-in for the Instabug SDK's star rating view (the SDK is not served): five stars;
// tapping the n-th one rates n and tells the listener.
package com.instabug.survey.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingView extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(RatingView ratingView, float rating, boolean isWithinView);
    }

    private static final int STARS = 5;

    private OnRatingChangeListener listener;
    private float rating;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STARS; i++) {
            final int stars = i;
            TextView star = new TextView(context);
            star.setText("\u2606");
            star.setOnClickListener(v -> setRating(stars, true));
            addView(star);
        }
    }

    public void setOnRatingBarChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    /** Shows the rating; {@code notify} tells the listener, as a tap does. */
    public void setRating(float rating, boolean notify) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "\u2605" : "\u2606");
        }
        if (notify && listener != null) {
            listener.onRatingChanged(this, rating, true);
        }
    }
}
