// Stand-in for the Urban Airship SDK's MessageFragment: shows one inbox message (its title).
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

public class MessageFragment extends Fragment {

    public static MessageFragment newInstance(String messageId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows only the message title as text, unlike Airship's MessageFragment, which loads the
        // message body in a web view.
        TextView view = new TextView(inflater.getContext());
        String messageId = getArguments() == null ? null : getArguments().getString("messageId");
        for (RichPushMessage message : UAirship.shared().getInbox().getMessages()) {
            if (message.getMessageId().equals(messageId)) {
                view.setText(message.getTitle());
            }
        }
        return view;
    }
}
