/*
 * Builds the contact-us screen. After binding views and setting the title, it fills two headers
 * and four linked texts. Those links open the feedback screen, the FAQ topic list, the phone
 * dialer and an email composer. Each link is set through setHtmlWithLink with a ClickableSpan
 * whose onClick performs one of these actions.
 */
package com.seltatix.apps.stock.views.more;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.TextViewKt;
import com.seltatix.apps.stock.views.feedback.FeedbackActivity;
import com.seltatix.apps.stock.views.more.faq.FaqTopicListActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.EmailUtils;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;

public class ContactUsActivity extends ToolbarActivity {
    @BindView(R.id.background)
    ImageView background;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_contact_us);
        // Binding comes after setContentView so that the background view exists in the inflated
        // layout.
        ButterKnife.bind(this);
        showTitle(getString(R.string.contactUsTitle));
        setupViews();
    }

    private void setupViews() {
        setupHelpHeader();
        setupFeedbackText();
        setupFaqText();
        setupCustomerHeader();
        setupContactNumber();
        setupEmail();
    }

    private void setupHelpHeader() {
        TextView helpHeader = findViewById(R.id.helpHeader);
        helpHeader.setText(R.string.contactUsHelpHeader);
    }

    private void setupCustomerHeader() {
        TextView customerHeader = findViewById(R.id.customerHeader);
        customerHeader.setText(R.string.contactUsCustomerHeader);
    }

    private void setupFeedbackText() {
        TextView feedback = findViewById(R.id.feedbackText);
        TextViewKt.setHtmlWithLink(feedback, getString(R.string.contactUsFeedbackText), new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Tapping the link in the feedback text starts FeedbackActivity from this
                // activity.
                ActivityNavigator.startActivity(ContactUsActivity.this, FeedbackActivity.class);
            }
        });
    }

    private void setupFaqText() {
        TextView faq = findViewById(R.id.faqText);
        TextViewKt.setHtmlWithLink(faq, getString(R.string.contactUsFAQText), new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The FAQ link opens the topic list.
                ActivityNavigator.startActivity(ContactUsActivity.this, FaqTopicListActivity.class);
            }
        });
    }

    private void setupContactNumber() {
        TextView contactNum = findViewById(R.id.contactNum);
        // Wraps the phone resource in an underlined anchor so it renders as a link; the tap is
        // handled by the span below rather than by the href.
        String link = "<u><a href='/phone'>" + getString(R.string.company_phone) + "</a></u>";
        TextViewKt.setHtmlWithLink(contactNum, link, new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                callCompany();
            }
        });
    }

    private void setupEmail() {
        TextView email = findViewById(R.id.email);
        // Same markup for the email address; a tap calls emailCompany.
        String link = "<u><a href='/info'>" + getString(R.string.company_email) + "</a></u>";
        TextViewKt.setHtmlWithLink(email, link, new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                emailCompany();
            }
        });
    }

    // Dials the company phone number, or shows an error dialog when it cannot be converted.
    void callCompany() {
        // Keypad letters become digits and other characters are left as they are, for example
        // "1-800-FLOWERS" becomes "1-800-3569377".
        String strTel = PhoneNumberUtils.convertKeypadLettersToDigits(getString(R.string.company_phone));
        if (strTel == null || strTel.isEmpty()) {
            DialogUtils.showDialogWithTitle(this, getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
        } else {
            // Only a non-empty converted number reaches the dialer.
            PhoneUtils.callNumber(this, strTel);
        }
    }

    private void emailCompany() {
        // Opens a composer addressed to the company email resource, with the last two arguments
        // left null.
        EmailUtils.composeEmail(this, getString(R.string.company_email), null, null);
    }
}
