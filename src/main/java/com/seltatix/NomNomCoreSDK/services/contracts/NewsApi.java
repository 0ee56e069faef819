/*
 * Declares reads of news items and rich messages from a chosen data source, plus marking one news
 * item read, which reports success as a boolean.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import java.util.List;

public interface NewsApi extends Releasable {
    List<NewsItem> getNewsItems(DataSource dataSource) throws Exception;
    boolean markNewsRead(NewsItem newsItem) throws Exception;
    List<RichMessage> getRichMessages(DataSource dataSource) throws Exception;
}
