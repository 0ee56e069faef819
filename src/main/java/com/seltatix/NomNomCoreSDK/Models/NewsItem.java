package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

//  A news entry shown on the rewards home; readAt is set once the user has read it
public class NewsItem {
    /**
     * There is no setter or constructor here, so a new instance holds id 0 and a null readAt.
     */
    private int newsItemId;
    private Date readAt;

    public int getNewsItemId() {
        return newsItemId;
    }

    public Date getReadAt() {
        return readAt;
    }
}
