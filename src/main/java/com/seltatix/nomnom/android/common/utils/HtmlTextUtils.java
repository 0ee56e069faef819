/*
 * Fills TextViews with styled text: HTML markup, underlined text, or HTML whose links run
 * app-supplied click handlers, plus a title-case helper. For links, the HTML is parsed into a
 * spannable, each URLSpan is swapped in place for a ClickableSpan, and a LinkMovementMethod is
 * installed so taps reach those spans.
 */
package com.seltatix.nomnom.android.common.utils;

import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HtmlTextUtils {

    public static void setHtmlText(TextView textView, String htmlText) {

        // From API 24 on, the call that takes a mode flag is used; older releases only have the
        // single-argument call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // try as html tags text
            textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        }else {
            textView.setText(Html.fromHtml(htmlText));
        }
    }
    public static void underlineText(TextView textView){
        // Setting the text again as a plain String removes any existing spans, and the paint flag
        // then underlines the whole text.
        String str = textView.getText()!=null?textView.getText().toString():"";
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(str);
    }

    public static void setLinkText(TextView textView,
                                   String htmlTextWithALink,
                                   ClickableSpan clickableSpan) {
        List<ClickableSpan> clickableSpans = new ArrayList<>();
        clickableSpans.add(clickableSpan);

        setLinkSpans(textView, htmlTextWithALink, clickableSpans);
    }

    public static void setLinkSpans(TextView textView,
                                    String htmlTextWithALink,
                                    List<ClickableSpan> clickableSpans) {
        // make it clickable
        textView.setLinksClickable(true);
        textView.setMovementMethod(new LinkMovementMethod());
        // replace existing span markers with our own
        CharSequence cs = Html.fromHtml(htmlTextWithALink);
        SpannableStringBuilder ss = new SpannableStringBuilder(cs);
        // Spans are matched to links by position: the first link gets the first clickable span,
        // and so on, so the list must hold at least as many spans as the text has links.
        URLSpan[] urlSpans = ss.getSpans(0, cs.length(), URLSpan.class);

        int i = 0;
        for (URLSpan span : urlSpans) {
            replaceSpan(ss, span, clickableSpans.get(i++));
        }

        textView.setText(ss);
    }

    private static void replaceSpan(SpannableStringBuilder ss, URLSpan oldSpan, ClickableSpan newSpan) {
        // The new span takes the old span's start, end and flags, so it covers exactly the same
        // characters.
        ss.setSpan(
                newSpan,
                ss.getSpanStart(oldSpan),
                ss.getSpanEnd(oldSpan),
                ss.getSpanFlags(oldSpan));
        ss.removeSpan(oldSpan);
    }

    /**
     * Upper-cases the first letter of each word and lower-cases the rest: "hELLO  wORLD" becomes
     * "Hello  World", with the whitespace kept as it was; null returns null.
     */
    public static String toTitleCase(String str){

        if (str == null) {
            return null;
        }

        // Starts as true so that the first non-blank character counts as the start of a word.
        boolean isSpace = true;

        StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();

        for (int i = 0; i < len; ++i) {
            char c = builder.charAt(i);
            if (isSpace) {
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and switch out of whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    isSpace = false;
                }
            } else if (Character.isWhitespace(c)) {
                isSpace = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return builder.toString();
    }
}
