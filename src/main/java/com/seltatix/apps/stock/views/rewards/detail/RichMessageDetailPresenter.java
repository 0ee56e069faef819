/*
 * Renders a RichMessage onto a RichMessageDetailView. It loads the background only when hero
 * content exists, then shows the title and body, then the end date. Each view call is skipped
 * while no view is attached.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.views.common.BasePresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RichMessageDetailPresenter extends BasePresenter<RichMessageDetailView> {

    public void load(RichMessage richMessage) {
        render(richMessage);
    }

    private void render(RichMessage richMessage) {

        // Without hero content, no background load is requested.
        if (richMessage.heroContent != null && mView != null) {
            mView.loadBackground(richMessage.heroContent.url);
        }
        if (mView != null) {
            mView.showOffer(richMessage.title, richMessage.body);
        }
        updateDate(richMessage);
    }

    private void updateDate(RichMessage richMessage) {
        // An empty end-date string clears the date line; otherwise the date is parsed and shown as
        // month and day.
        if (richMessage.getEndDate().isEmpty()) {
            if (mView != null) {
                mView.clearDate();
            }
        }
        else{
            Date endDate = parseEndDate(richMessage);
            String date = FormatUtils.formatDate(endDate, FormatUtils.DateStyle.MonthAndDay);
            if (mView != null) {
                mView.showValidThrough(date);
            }
        }
    }
    private Date parseEndDate(RichMessage richMessage){

        // End dates are parsed with the year-month-day pattern, and when parsing fails the stack
        // trace is printed and null is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(richMessage.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
