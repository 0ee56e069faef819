/*
 * Drives the help, FAQ, contact, feedback, full-screen text, receipt-scan, debug panel, referral
 * and screen-resolver screens under Robolectric, clicking their views and checking what each
 * activity starts, shows or stores. Moving between screens means popping the intent the previous
 * activity last started and building the next activity from that same intent, so each open call
 * must follow the click that started it. Work finishing later is drained by idling the main looper
 * or polled with await until it appears in the views.
 */
package com.seltatix.apps.stock.views.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.checkIn.scan.EnterCodeManuallyActivity;
import com.seltatix.apps.stock.views.checkIn.scan.ScanReceiptActivity;
import com.seltatix.apps.stock.views.common.FeedbackDialog;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.debugpanel.DebugPanelActivity;
import com.seltatix.apps.stock.views.debugpanel.sharedprefs.SharedPrefsActivity;
import com.seltatix.apps.stock.views.feedback.FeedbackActivity;
import com.seltatix.apps.stock.views.feedback.HelpFeedbackActivity;
import com.seltatix.apps.stock.views.more.faq.FaqTopicListActivity;
import com.seltatix.apps.stock.views.more.faq.FaqsSelectQuestionActivity;
import com.seltatix.apps.stock.views.onboarding.OnBoardingActivity;
import com.seltatix.apps.stock.views.resolver.ScreenResolutionActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.clickable;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help screens, the debug panel, the referral invite and the screen resolver, through the app's own screens and server. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * Declared as a JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    /**
     * Hands the whole window's decor view to AppScreens.layOut and returns its result, so text
     * searches cover every view the activity shows.
     */
    private static View layOut(Activity activity) {
        return AppScreens.layOut(activity.getWindow().getDecorView());
    }

    /**
     * Pops the next intent that from started and fails unless it names type, then creates, starts
     * and resumes that activity with the same intent so its extras arrive. Each call consumes one
     * started intent, so a second call for the same click reads a later intent or none.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Builds a fresh dashboard and opens its drawer, then runs one second of main-thread work
     * before clicking the entry whose text equals the label string; the last idle runs what the
     * click posted. The dashboard is returned so open can read the activity it started.
     */
    private static DashboardActivity openFromTheDrawer(int label) {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.openDrawer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickable(withText(home.getWindow().getDecorView(), home.getString(label))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theDrawerFaqShowsTheServersFaqTopicsAndATopicsQuestions() throws Exception {
        // The FAQ drawer entry starts the topic list.
        FaqTopicListActivity topics = open(FaqTopicListActivity.class, openFromTheDrawer(R.string.drawer_faq));
        // Topics arrive after the screen opens, so the test polls until the Rewards row is there
        // before clicking it.
        await(() -> withText(layOut(topics), "Rewards") != null);

        clickable(withText(layOut(topics), "Rewards")).performClick();
        FaqsSelectQuestionActivity questions = open(FaqsSelectQuestionActivity.class, topics);
        clickable(withText(layOut(questions), "How do I earn points?")).performClick();
        // Picking a question starts GetHelpActivity, which must show that question's answer text.
        GetHelpActivity answer = open(GetHelpActivity.class, questions);
        assertNotNull(withText(layOut(answer), "Sign in and order; every dollar earns points."));
    }

    @Test
    public void helpLinksToTheFaqTopics() {
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        help.findViewById(R.id.faqs).performClick();
        // Only the started intent's target is checked; the built activity is not used further.
        open(FaqTopicListActivity.class, help);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")   // a phone's height, to show the drawer's last entries
    public void contactUsLinksToTheHelpTopicsAndSendsFeedbackToTheServer() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class, openFromTheDrawer(R.string.drawer_contact_us));
        // The FAQ and feedback links are clickable spans inside text views, not views of their
        // own, so the first span's onClick is fired directly.
        TextView faq = contact.findViewById(R.id.faqText);
        ((Spanned) faq.getText()).getSpans(0, faq.length(), ClickableSpan.class)[0].onClick(faq);
        open(FaqTopicListActivity.class, contact);
        TextView link = contact.findViewById(R.id.feedbackText);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        FeedbackActivity feedback = open(FeedbackActivity.class, contact);
        ((RatingBar) feedback.findViewById(R.id.feedbackSeekBar)).setProgress(5);
        // A rating of 5 and a typed message are set before sending; sending finishes later, so the
        // test polls until the latest dialog is a FeedbackDialog.
        type(feedback.getWindow().getDecorView(), R.id.feedbackMessage, "Great chicken");
        feedback.findViewById(R.id.sendFeedback).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void fullScreenTextShowsTheTextItIsGiven() {
        // The text extra holds HTML; the assertion expects "<b>Read</b> these terms" to show as
        // "Read these terms", with the tags turned into styling and not printed.
        Intent text = new Intent(RuntimeEnvironment.getApplication(), FullScreenTextActivity.class)
                .putExtra("title", "Terms").putExtra("text", "<b>Read</b> these terms");
        FullScreenTextActivity page = Robolectric.buildActivity(FullScreenTextActivity.class, text).setup().get();
        assertEquals("Read these terms", ((TextView) page.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void scanningAReceiptOffersToEnterTheCodeByHand() {
        // The camera permission is granted before the scan screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanReceiptActivity scan = Robolectric.buildActivity(ScanReceiptActivity.class).setup().get();
        scan.findViewById(R.id.enterManually).performClick();
        // Handing off to manual entry finishes the scan screen.
        assertTrue(scan.isFinishing());
        EnterCodeManuallyActivity enter = open(EnterCodeManuallyActivity.class, scan);
        enter.findViewById(R.id.doneBtn).performClick();
        // Runs the work the done click posted before checking that the entry screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(enter.isFinishing());
    }

    @Test
    public void theDebugPanelEditsTheSharedPreferencesAndExportsTheRealm() throws Exception {
        // Seeds one string in the UserDefaults preferences before the panel starts, giving the
        // preferences list a known row.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaults", 0).edit().putString("lastStore", "Boston").apply();
        DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
        panel.findViewById(R.id.sharedPrefsButton).performClick();
        SharedPrefsActivity prefs = open(SharedPrefsActivity.class, panel);
        RecyclerView rows = prefs.findViewById(R.id.sharedPrefsRecycler);
        // Laying out the screen makes the RecyclerView bind its rows; only then can findViewById
        // reach a row's editor.
        layOut(prefs);
        // findViewById returns the first matching row editor, which the test expects to hold the
        // seeded lastStore value.
        EditText value = rows.findViewById(R.id.sharedPrefsEdittext);
        assertEquals("Boston", value.getText().toString());
        value.setText("Quincy");
        rows.findViewById(R.id.saveButton).performClick();
        // Saving the row writes to the same preferences, read back here by key.
        assertEquals("Quincy", prefs.getSharedPreferences("UserDefaults", 0).getString("lastStore", null));

        // Reports external storage as mounted so the realm copy can be written into the external
        // cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        panel.findViewById(R.id.realmFileButton).performClick();
        assertTrue(new File(panel.getExternalCacheDir(), "export.realm").exists());
        Field paths = FileProvider.class.getDeclaredField("sCache");   // the provider keeps the first test's folders for the JVM
        // Emptying the static map makes FileProvider build its paths again for this test's
        // application before the URI is made.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        panel.findViewById(R.id.exportButton).performClick();
        // The export starts a chooser; its EXTRA_INTENT carries the stream URI for export.realm
        // under the export path.
        Intent mail = shadowOf(panel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.example.foodorder.fileprovider/export/export.realm", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void theReferralScreenSharesAnInvite() {
        SocialReferralActivity referral = Robolectric.buildActivity(SocialReferralActivity.class).setup().get();
        referral.findViewById(R.id.shareBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets the click guard of the screen's bindings open again
        // The share click starts a chooser whose inner ACTION_SEND intent carries the referral
        // subject string.
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(referral.getString(R.string.socialReferralSubject), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theScreenResolverSendsANewUserToOnboarding() {
        ScreenResolutionActivity resolver = Robolectric.buildActivity(ScreenResolutionActivity.class).setup().get();
        // AppScreens.nextStarted gives the class name of the activity the resolver started; with
        // the state this test sets up, that is onboarding, and the resolver finishes itself.
        assertEquals(OnBoardingActivity.class.getName(), AppScreens.nextStarted(resolver));
        assertTrue(resolver.isFinishing());
    }
}
