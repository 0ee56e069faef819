/*
 * Wraps one ProductInfo as a feed entry, choosing its FeedAdapter view type and parsing its date
 * once at construction. Only the ProductInfo constructor assigns any state. Objects built with the
 * other three constructors keep null references and an item type of 0.
 */
package com.seltatix.apps.stock.views.rewards;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.apps.stock.model.ProductInfo;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.views.rewards.home.FeedAdapter;

import java.util.Date;

public class HomeListItem {

    private LoyaltyReward reward;
    private NewsItem newsItem;
    private ProductInfo message;
    private Date date;
    private int itemType;
    private int counter = 0;

    public HomeListItem(RichMessage message) {

    }

    public HomeListItem(NewsItem newsItem) {

    }

    public HomeListItem(LoyaltyReward reward) {

    }

    public HomeListItem(ProductInfo inboxMessage) {
        this.message = inboxMessage;
        // The item counts as news when the message's image is null; with an image it is shown as
        // an inbox item.
        if (isNewsItem()) {
            itemType = FeedAdapter.FeedViewType.NewsItem.value;
        } else {
            itemType = FeedAdapter.FeedViewType.InboxItem.value;
        }
        // The description holds the date text, parsed with the pattern yyyy-MM-dd. The parsed
        // value is stored, so getDate does no parsing later.
        date = DateUtils.parseDate(inboxMessage.getDescription(), "yyyy-MM-dd");
    }

    public boolean isNewsItem() {
        return (message.getImage() == null || message.getImage() == null);
    }

    public ProductInfo getMessage() {
        return message;
    }

    public Date getDate() {
        return date;
    }

    public LoyaltyReward getReward() {
        return reward;
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    public int getItemType() {
        return itemType;
    }
}
