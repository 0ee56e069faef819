// Stand-in for the Instabug SDK's bug report screen (the SDK is not served): shows the bug
// being written with its attachments and a message; Send keeps it, ready to be sent, on the
// device. Nothing is sent anywhere.
package com.instabug.bug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.bug.model.Bug;

public class BugReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.instabug.bug.c.ThemeStyleMapper.getStyleForTheme(com.instabug.library.Instabug.getTheme()));
        super.onCreate(savedInstanceState);
        final Bug bug = BugManager.getInstance().getBug();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText message = new EditText(this);
        message.setId(R.id.instabug_edit_text_message);
        TextView attachments = new TextView(this);
        attachments.setId(R.id.instabug_attachments);
        attachments.setText(getResources().getQuantityString(R.plurals.instabug_attachments,
                bug.getAttachments().size(), bug.getAttachments().size()));
        Button send = new Button(this);
        send.setId(R.id.instabug_btn_send);
        send.setText(R.string.instabug_str_send);
        send.setOnClickListener(v -> {
            bug.setMessage(message.getText().toString());
            bug.setBugState(Bug.BugState.READY_TO_BE_SENT);
            BugManager.sendPendingBugs();
            finish();
        });
        layout.addView(message);
        layout.addView(attachments);
        layout.addView(send);
        setContentView(layout);
    }
}
