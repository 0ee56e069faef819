/*
 * Draws an order's progress as a vertical column of stage rows, built from a list of stage names
 * and the name of the current stage. setItems rebuilds all rows on each call. Stages before the
 * current one are drawn as done, the current one is highlighted, and later ones are drawn as
 * upcoming. The connector lines are dark up to the current stage and use the primary color after
 * it. The first row hides its top line and the last row hides its bottom line.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.seltatix.apps.stock.R;

import java.util.ArrayList;
import java.util.List;

public class BostonVerticalOrderTracker extends LinearLayoutCompat {
    private List<String> items;
    /**
     * Holds the rows currently added, in the same order as the child views, and is cleared
     * together with them.
     */
    private List<BostonVerticalTrackerItem> trackerItems = new ArrayList<>();

    public BostonVerticalOrderTracker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayoutCompat.VERTICAL);
    }

    public void setItems(List<String> items, String currentItem){
        this.items = items;

        // Removing the old rows first makes a repeat call replace the tracker instead of appending
        // to it.
        clearItems();

        // Turns true once the current stage has been drawn, which switches every later row to
        // upcoming.
        boolean isCurrent = false;
        boolean isFirst;
        boolean isLast;
        // For an empty list this is -1 and the loop runs zero times, leaving the tracker empty.
        int lastOrder = items.size() - 1;

        for(int i = 0; i < items.size(); i++){
            String item = items.get(i);
            isFirst = (i == 0);
            isLast = (i == lastOrder);

            if(isCurrent){
                // Upcoming item
                BostonVerticalTrackerItem trackerItem = createUpcomingItem(item, isFirst, isLast);
                trackerItems.add(trackerItem);
                addView(trackerItem);
            } else {
                // With stages A, B, C, D and current C, A and B are done, C is current and D is
                // upcoming. If no stage equals currentItem, every row is done. With duplicate
                // names, only the first match is current and later copies are upcoming.
                if(item.equals(currentItem)){
                    // Current item
                    BostonVerticalTrackerItem trackerItem = createCurrentItem(item, isFirst, isLast);
                    trackerItems.add(trackerItem);
                    addView(trackerItem);
                    isCurrent = true;
                } else {
                    // Done item
                    BostonVerticalTrackerItem trackerItem = createDoneItem(item, isFirst, isLast);
                    trackerItems.add(trackerItem);
                    addView(trackerItem);
                }
            }
        }
    }

    private BostonVerticalTrackerItem createDoneItem(String item, boolean isFirst, boolean isLast){
        int textColor = R.color.blackish;
        int iconResource = R.drawable.ic_check_circle;
        int topLineColor = R.color.blackish;
        int bottomLineColor = R.color.blackish;
        boolean isCurrent = false;
        return createItem(item, textColor, iconResource, topLineColor, bottomLineColor, isCurrent, isFirst, isLast);
    }

    private BostonVerticalTrackerItem createCurrentItem(String item, boolean isFirst, boolean isLast){
        int textColor = R.color.white;
        // A current stage that is also the last one gets the check icon, so the final stage shows
        // as checked.
        int iconResource = isLast ? R.drawable.ic_check_circle : R.drawable.ic_unchecked_circle;
        // The line above the current row keeps the done color and the line below switches to the
        // primary color, so the color change falls at this row.
        int topLineColor = R.color.blackish;
        int bottomLineColor = R.color.colorPrimary;
        boolean isCurrent = true;
        return createItem(item, textColor, iconResource, topLineColor, bottomLineColor, isCurrent, isFirst, isLast);
    }

    private BostonVerticalTrackerItem createUpcomingItem(String item, boolean isFirst, boolean isLast){
        int textColor = R.color.blackish;
        int iconResource = R.drawable.ic_unchecked_circle;
        int topLineColor = R.color.colorPrimary;
        int bottomLineColor = R.color.colorPrimary;
        boolean isCurrent = false;
        return createItem(item, textColor, iconResource, topLineColor, bottomLineColor, isCurrent, isFirst, isLast);
    }

    private BostonVerticalTrackerItem createItem(String item, int textColor, int iconResource,
                                                 int topLineColor, int bottomLineColor, boolean isCurrent,
                                                 boolean isFirst, boolean isLast){
        BostonVerticalTrackerItem trackerItem = new BostonVerticalTrackerItem(getContext());
        trackerItem.setText(item);
        trackerItem.setTextColor(textColor);
        trackerItem.setIconResource(iconResource);
        trackerItem.setCurrent(isCurrent);
        trackerItem.setTopLineColor(topLineColor);
        trackerItem.setBottomLineColor(bottomLineColor);
        // The first row hides its top line and the last row its bottom line; a single stage hides
        // both.
        trackerItem.setTopLineVisible(!isFirst);
        trackerItem.setBottomLineVisible(!isLast);
        return trackerItem;
    }

    private void clearItems(){
        trackerItems.clear();
        removeAllViews();
    }
}
