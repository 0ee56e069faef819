/*
 * Static helpers for the SDK: stripping non-ASCII characters, matching part of a weekday name,
 * shifting dates between the device time zone and a store's UTC offset, capitalizing words,
 * splitting pipe-separated pairs, rounded percentages, and building labels from two optional
 * values. toLocalTime and toStoreTime apply opposite shifts, so one undoes the other for the same
 * store and device zone. enableTls prepares an OkHttpClient.Builder for TLS 1.2 on API levels 16
 * to 21 by wrapping its socket factory in Tls12SocketFactory. Besides its regex constants the
 * class keeps no state, so the methods can be called in any order.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import rx.Observable;

public class AppUtils {
    public static String PIPE_REGEX_UNUSED = "\\|";
    /**
     * Matches any single character outside the 7-bit range 0x00 to 0x7F.
     */
    private static final Pattern NON_ASCII_PATTERN = Pattern.compile("[^\\x00-\\x7f]");
    /**
     * The pipe is escaped because String.split takes a regex, and a bare | would be an alternation
     * that matches the empty string.
     */
    private static String separatorRegex = "\\|";

    /**
     * Method strips outs the non-ascii characters from the provided string
     *
     * @param in String with which non-ascii characters need to strip off
     * @return Clean ascii string
     */
    public static String stripNonAscii(String in) {
        // Each match is removed, not replaced, so "Café" becomes "Caf"; a null input makes
        // Pattern.matcher throw a NullPointerException.
        return NON_ASCII_PATTERN.matcher(in).replaceAll("");
    }

    /**
     * Returns the first full weekday name that contains the given text.
     */
    public static String findWeekday(String weekday) {
        // Checks the days in order from Monday, case-sensitively, and returns the first one that
        // contains the text: "Tue" gives "Tuesday", and "day" gives "Monday". If no day matches,
        // as with "tue", toBlocking().first throws NoSuchElementException.
        return (String) Observable.from(new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"})
                .toBlocking().first(new rx.functions.Func1() {

            @Override
            public Object call(Object day) {
                return ((String) day).contains(weekday);
            }

        });
    }

    public static Date toLocalTime(Date date, Store store) {

        // Device offset in whole hours, with daylight saving included; integer division drops the
        // minutes, so a +5:30 zone counts as 5.
        int currOffset = (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)) / (1000 * 60 * 60);
        // store.getUtcOffset() is used as hours. With the device at UTC+1 and the store at -5 the
        // difference is -6, which moves the date back six hours.
        int differenceInHours = store.getUtcOffset() - currOffset;

        // The int product stays in range for differences up to 24 hours (86,400,000 ms); a new
        // Date is returned.
        date = new Date(date.getTime() + (differenceInHours * 60 * 60 * 1000));
        return date;
    }

    /**
     * Builds a new StartEndTime and leaves the argument unchanged. Each non-null start or end is
     * shifted with toStoreTime, and next-day and previous-day entries are converted recursively.
     */
    public static StartEndTime convertToStoreTimes(StartEndTime startEndTime, Store store) {
        StartEndTime localStartEndTime = new StartEndTime();
        if (startEndTime.getStartTime() != null)
            localStartEndTime.setStartTime(toStoreTime(startEndTime.getStartTime(), store));
        if (startEndTime.getEndTime() != null)
            localStartEndTime.setEndTime(toStoreTime(startEndTime.getEndTime(), store));
        if (startEndTime.getNexDay() != null)
            localStartEndTime.setNextDay(convertToStoreTimes(startEndTime.getNexDay(), store));
        if (startEndTime.getPrevDay() != null)
            localStartEndTime.setPrevDay(convertToStoreTimes(startEndTime.getPrevDay(), store));

        return localStartEndTime;

    }

    public static Date toStoreTime(Date date, Store store) {
        int currOffset = (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)) / (1000 * 60 * 60);
        // This is the opposite sign to toLocalTime. The same device at UTC+1 and store at -5 give
        // +6, which cancels the -6 shift.
        int differenceInHours = currOffset - store.getUtcOffset();

        date = new Date(date.getTime() + (differenceInHours * 60 * 60 * 1000));
        return date;
    }

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    /**
     *
     * @param input String which needs to Capitalize
     * @return CapitalizedWord string
     */
    public static String capitalizeWords(String input) {
        // Null and empty input both return an empty string instead of failing.
        if (input == null || input.isEmpty()) return "";
        StringBuffer buffer = new StringBuffer();
        // Splitting on a single space keeps empty pieces for repeated spaces, so "a  b" becomes "A
        // B" with both spaces kept; only each first character changes case.
        String[] strs = input.split(" ");
        for (String str : strs) {
            char[] chars = str.trim().toCharArray();
            if (chars.length > 0)
                chars[0] = Character.toUpperCase(chars[0]);
            buffer.append(new String(chars));
            buffer.append(" ");
        }
        return buffer.toString().trim();
    }

    /**
     *
     * @param input Text with two parts separated by the | pipe symbol.
     * @return Part after the pipe symbol, or the input if it does not split into exactly two parts.
     */
    public static String getRightPart(String input) {
        String[] split = splitPair(input);
        // "a|b" gives "b". "a|b|c" splits into three parts, and "a|" into one because split drops
        // trailing empty strings, so both return the input unchanged, as null does.
        return split.length == 2 ? split[1] : input;
    }

    /**
     *
     * @param input Text with two parts separated by the | pipe symbol.
     * @return Part before the pipe symbol, or an empty string if it does not split into exactly two parts.
     */
    public static String getLeftPart(String input) {
        String[] split = splitPair(input);
        return split.length == 2 ? split[0] : "";
    }

    private static String[] splitPair(String s) {
        if (s != null) {
            // Text without a pipe skips the split and yields an empty array, just as null does.
            if (s.contains("|"))
                return s.split(separatorRegex);
        }
        return new String[]{};
    }

    public static double percentOf(double total, double ratio) {
        double amount = total * ratio;
        amount = amount / 100;
        // For example, total 20 and ratio 15 give 300 / 100 = 3.0 before rounding to two places.
        return FormatUtils.roundToPlaces(amount, 2);
    }

    public static String joinWithSeparator(String str1, String str2, String lineSeparator) {
        // For example, ("200", "350", null) gives "200-350 Cal".
        return joinWithFormat(str1, str2, lineSeparator, "%1$s Cal");
    }

    public static String joinWithFormat(String str1, String str2, String lineSeparator, String format) {
        String total = "";
        // A part counts as missing when it is null, empty or the literal text "null". Hyphens are
        // stripped from the parts that remain, and the separator, which defaults to "-", is used
        // only when both parts remain.
        if (str1 != null && !str1.equals("null") && !str1.isEmpty()) {
            total = str1.replace("-", "");
        }
        if(str2 != null && !str2.equals("null") && !str2.isEmpty()){
            if (!total.isEmpty()) {
                if (lineSeparator == null) lineSeparator = "-";
                total = total + lineSeparator + str2.replace("-", "");
            } else
                total = str2.replace("-", "");
        }

        // format must accept one string argument; when neither part remains, the result is "" and
        // format is not applied.
        if (!total.isEmpty())
            return String.format(format, total);
        else
            return "";
    }

    /**
     * Forces TLS 1.2 on API levels 16 to 21
     */

    public static OkHttpClient.Builder enableTls(OkHttpClient.Builder client) {
        return enableTls(client, true);
    }

    public static OkHttpClient.Builder enableTls(OkHttpClient.Builder client, boolean defaultCipherSuitesForLollipopRelease) {
        // Only API levels 16 to 21 are changed; on any other level the builder is returned as it
        // was given.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore)null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                // OkHttp's sslSocketFactory(factory, trustManager) needs a single
                // X509TrustManager; any other result throws here, and the catch block logs it.
                if(trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                } else {
                    X509TrustManager trustManager = (X509TrustManager)trustManagers[0];
                    sc.init(null, new TrustManager[]{trustManager}, null);
                    client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);
                    // A MODERN_TLS spec restricted to TLS 1.2 is listed first, followed by
                    // COMPATIBLE_TLS; without the CLEARTEXT spec OkHttp refuses plain http URLs.
                    ConnectionSpec cs = (new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS))
                            .tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2})
                            .build();
                    List specs = new ArrayList();
                    specs.add(cs);
                    specs.add(ConnectionSpec.COMPATIBLE_TLS);
                    if(defaultCipherSuitesForLollipopRelease) {
                        specs.add(ConnectionSpec.CLEARTEXT);
                    }

                    client.connectionSpecs(specs);
                }
            } catch (Exception ex) {
                // On failure the builder is returned without the steps that had not yet run.
                timber.log.Timber.e(ex, "Error while setting TLS 1.2");
            }
        }

        return client;
    }

    public static long randomNumber() {
        Random random = new Random();
        // A new Random is made on each call. nextDouble is below 1 and the cast truncates, so the
        // result ranges from 0 to 123456788.
        return (long) (random.nextDouble() * 123456789);
    }
}
