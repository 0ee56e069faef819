/*
 * Models a rich message made of hero content, title and body texts, calls to action, launch and
 * take-down times, and free-form tags. It can be built from a JSON object, from a
 * RichMessageSource, or field by field. Scheduling is derived from tags of the form key=value:
 * getValueFromTagForKey finds the value, and the effective-date and window methods parse it with
 * the shared yyyy-MM-dd or HH:mm formatters. When the tag is missing or does not parse, they fall
 * back to launchTime or takeDownTime. isVisibleNow compares the effective dates with the current
 * time, and equality depends only on messageId.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.util.ErrorLogger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class RichMessage {
    /**
     * The formatters are shared by every instance; a value that does not parse throws, and every
     * caller catches that and returns its fallback.
     */
    private static SimpleDateFormat DateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat TimeFormatter = new SimpleDateFormat("HH:mm");

    /**
     * val is the string written into RichMessageCta.type, for example "deep_link" for DeepLink.
     */
    public enum ActionType {
        DrillDown("drill_down"),
        WebLink("external_web_link"),
        DeepLink("deep_link"),
        Unknown("Unknown"),
        ;

        public String val;

        ActionType(String s) {
            val = s;
        }


    }

    public RichMessage() {

    }

    public RichMessage(String messageId, RichMessageHeroContent heroContent, String title, String subtitle, String body, List<RichMessageCta> ctas, Date launchTime, Date takeDownTime, int rank, boolean dismissable, List<String> tags) {
        this.messageId = messageId;
        this.heroContent = heroContent;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.ctas = ctas;
        this.launchTime = launchTime;
        this.takeDownTime = takeDownTime;
        this.rank = rank;
        this.dismissable = dismissable;
        this.tags = tags;
    }

    /**
     * Builds a minimal message with exactly one primary call to action of the deep-link type.
     * altText is set to "foreground" only when the source lists at least one foreground URL. Dates
     * and tags stay null, rank is 0 and dismissable is false.
     */
    public RichMessage(RichMessageSource richMessageSource) {
        this.messageId = richMessageSource.getMessageId();
        this.title = richMessageSource.getMessageId();
        this.heroContent = new RichMessageHeroContent();
        this.heroContent.url = richMessageSource.getHeroUrl();

        if (richMessageSource.getForegroundUrls() != null && !richMessageSource.getForegroundUrls().isEmpty())
            this.heroContent.altText = "foreground";

        this.subtitle = "";
        this.body = richMessageSource.getBody();

        this.ctas = new ArrayList<>();
        RichMessageCta primary = new RichMessageCta();
        primary.ctaType = "primary";
        primary.type = ActionType.DeepLink.val;
        primary.label = richMessageSource.getCtaLabel();
        primary.link = richMessageSource.getCtaLink();
        this.ctas.add(primary);

        this.launchTime = null;
        this.takeDownTime = null;
        this.createdAt = null;
        this.deletedAt = null;
        this.tags = null;
        this.rank = 0;
        this.dismissable = false;
        this.readAt = null;

    }

    /**
     * Reads server JSON. The org.json getters throw when a required key is missing or has the
     * wrong type, and date parsing throws on a bad format, so one bad field aborts the whole
     * construction. position is used only as the id fallback.
     */
    public RichMessage(int position, JSONObject object) throws Exception {
        this.messageId = object.getString("id");
        // An id of "0" falls back to the message's position
        if (this.messageId.equals("0")) {
            // Example: an id of "0" at position 3 becomes "3".
            this.messageId = "" + position;
        }
        this.heroContent = new RichMessageHeroContent(object.getJSONObject("hero_content"));
        this.title = object.getString("title");
        this.subtitle = object.getString("subtitle");
        this.body = object.getString("body");

        List<RichMessageCta> ctas = new ArrayList<RichMessageCta>();
        JSONArray ctaItems = object.getJSONArray("cta");
        for (int i = 0; i < ctaItems.length(); i++) {
            JSONObject item = ctaItems.getJSONObject(i);
            RichMessageCta cta = new RichMessageCta(item);
            ctas.add(cta);
        }
        this.ctas = ctas;

        // Both times must start with the pattern yyyy-MM-dd HH:mm:ss and are read in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.launchTime = sdf.parse(object.getString("launch_time"));
        this.takeDownTime = sdf.parse(object.getString("take_down_time"));
        // isNull is true for both a JSON null and an absent key, so either gives rank 0; a value
        // that is not a number still throws from getInt.
        this.rank = object.isNull("rank") ? 0 : object.getInt("rank");
        this.dismissable = object.getBoolean("dismissable");


        JSONArray tags = object.getJSONArray("tags");
        this.tags = new ArrayList<String>();
        for (int i = 0; i < tags.length(); i++) {
            String tag = tags.getString(i);
            this.tags.add(tag);
        }
    }

    public String messageId;
    public RichMessageHeroContent heroContent;
    public String title;
    public String subtitle;
    public String body;
    public List<RichMessageCta> ctas;
    public Date launchTime;
    public Date takeDownTime;
    public int rank;
    public boolean dismissable;
    public List<String> tags;
    public Date createdAt;
    public Date deletedAt;
    public Date readAt;

    /**
     * Prefers the start_date tag parsed as a date at local midnight; when no usable value is
     * found, parsing throws and launchTime is returned instead.
     */
    public Date getEffectiveStartDate() {
        try {
            Date tempDate = DateFormatter.parse(this.getStartDate());
            return tempDate != null ? tempDate : launchTime;
        } catch (Exception ex) {
            return launchTime;
        }
    }

    public Date getEffectiveEndDate() {
        try {
            Date tempDate = DateFormatter.parse(this.getEndDate());
            return tempDate != null ? tempDate : takeDownTime;
        } catch (Exception ex) {
            return takeDownTime;
        }
    }

    // Applies the parsed HH:mm time to today's date
    private Date parseTimeOrReturnDefault(String timeStr, Date defaultDate) {
        try {
            Calendar calendarWithTime = Calendar.getInstance();
            // Parsing only HH:mm gives a Date on the formatter's base day, so the year, month and
            // day are then overwritten with today's. Example: "18:30" becomes today at 18:30.
            calendarWithTime.setTime(TimeFormatter.parse(timeStr));
            Calendar calendarForToday = Calendar.getInstance();
            calendarWithTime.set(Calendar.YEAR, calendarForToday.get(Calendar.YEAR));
            calendarWithTime.set(Calendar.MONTH, calendarForToday.get(Calendar.MONTH));
            calendarWithTime.set(Calendar.DATE, calendarForToday.get(Calendar.DATE));

            Date tempDate = calendarWithTime.getTime();
            return tempDate != null ? tempDate : defaultDate;
        } catch (Exception ex) {
            return defaultDate;
        }
    }

    /**
     * Both the visibility and the order windows read the start_time and end_time tags, so each
     * pair returns the same instants.
     */
    public Date getVisibilityWindowStartTime() {
        return parseTimeOrReturnDefault(this.getVisibilityStartTime(), launchTime);
    }

    public Date getVisibilityWindowEndTime() {
        return parseTimeOrReturnDefault(this.getVisibilityEndTime(), takeDownTime);
    }

    public Date getOrderWindowStartTime() {
        return parseTimeOrReturnDefault(this.getOrderStartTime(), launchTime);
    }

    public Date getOrderWindowEndTime() {
        return parseTimeOrReturnDefault(this.getOrderEndTime(), takeDownTime);
    }

    /**
     * Returns "" when tags is null or empty; otherwise returns the value of the last tag that
     * contains the key.
     */
    public String getStartDate() throws Exception {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("start_date");

        } else {
            return "";
        }
    }

    public String getEndDate() {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("end_date");

        } else {
            return "";
        }
    }

    private String getOrderStartTime() {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("start_time");

        } else {
            return "";
        }
    }

    private String getOrderEndTime() {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("end_time");

        } else {
            return "";
        }
    }

    private String getVisibilityStartTime() {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("start_time");

        } else {
            return "";
        }
    }

    private String getVisibilityEndTime() {
        if (this.tags != null && !this.tags.isEmpty()) {

            return getValueFromTagForKey("end_time");

        } else {
            return "";
        }
    }

    /**
     * Compares each whole tag with "featured", ignoring case. Unlike the date getters, this
     * expects tags to be non-null.
     */
    public boolean isFeatured() {
        for (String tag : this.tags) {
            if (tag.equalsIgnoreCase("featured")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the chainProductId value as an integer; an empty or non-numeric value throws, is
     * logged, and gives 0.
     */
    public int getChainProductId() {
        try {
            String id = getValueFromTagForKey("chainProductId");
            return new Integer(id);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
            return 0;
        }
    }

    public String getChainProductIds() {
        try {
            return getValueFromTagForKey("chainProductId");
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
            return "";
        }
    }


    /**
     * The message is visible only strictly after the effective start and not after the effective
     * end. A null start means it is never visible, and a null end means it never expires. Because
     * end_date parses to local midnight, a message whose tag names a given end day stops being
     * visible at the start of that day.
     */
    public boolean isVisibleNow() {
        Date now = Calendar.getInstance().getTime();
        Date startTime = getEffectiveStartDate();
        Date endTime = getEffectiveEndDate();

        boolean afterStart = startTime != null ? now.after(startTime) : false;
        boolean afterEnd = endTime != null ? now.after(endTime) : false;

        return (afterStart && !afterEnd);
    }

    /**
     * Scans every tag that contains the key as a substring and splits it on "="; a later match
     * overwrites an earlier one. Example: for ["start_time=09:00", "end_time=17:00"] and the key
     * "start_time", the result is "09:00". A matching tag with no "=" leaves the value unchanged,
     * and "a=b=c" yields only "b".
     */
    public String getValueFromTagForKey(String key) {
        String value = "";

        for (String tag : this.tags) {
            if (tag.contains(key)) {
                String[] components = tag.split("=");

                if (components.length > 1)
                    value = components[1];
            }
        }

        return value;
    }

    /**
     * Two messages are equal when their ids are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof RichMessage) {
            RichMessage r = (RichMessage) other;
            return r.messageId.equals(this.messageId);
        }

        return false;
    }
}
