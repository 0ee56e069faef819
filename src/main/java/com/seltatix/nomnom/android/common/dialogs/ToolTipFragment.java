/*
 * Shows a tool tip as a frameless, transparent, full-width dialog fragment with a title, a message
 * from a string resource and an arrow, placed by coordinates from its arguments. newInstance packs
 * these values into a Bundle, and onCreateView reads them back, sets the arrow's x and moves the
 * window to the given y from the top-left. The button dismisses it, and onDismiss notifies an
 * optional close listener.
 */
package com.seltatix.nomnom.android.common.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.seltatix.nomnom.android.common.R;
import com.seltatix.nomnom.android.common.bindings.ToolTipBindingBase;

public class ToolTipFragment extends DialogFragment {

    /**
     * Each key is prefixed with the class's simple name to keep it distinct in the argument
     * bundle.
     */
    public static final String positionXKey = ToolTipFragment.class.getSimpleName() + ".Position_X";
    public static final String positionYKey = ToolTipFragment.class.getSimpleName() + ".Position_Y";
    public static final String titleKey = ToolTipFragment.class.getSimpleName() + ".Title";
    public static final String messageKey = ToolTipFragment.class.getSimpleName() + ".Message";

    private OnCloseListener closeListener;

    public interface OnCloseListener {
        void onClose();
    }

    public static ToolTipFragment newInstance(String title, @StringRes int message, int positionX, int positionY) {
        Bundle args = new Bundle();
        args.putInt(positionXKey, positionX);
        args.putInt(positionYKey, positionY);
        args.putString(titleKey, title);
        // The message is stored as a resource id and resolved only when the view is created.
        args.putInt(messageKey, message);
        ToolTipFragment fragment = new ToolTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, together with the transparent background set in onStart, leaves only the
        // layout's own views visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width means the arrow's x is measured from the window's left edge, which
        // applyPosition pins to the left.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ToolTipBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.common_view_tool_tip, container, false);
        // positionX moves only the arrow; the window itself is placed only vertically.
        binding.arrowView.setX(getPositionX());
        binding.titleTextView.setText(getTitle());
        binding.messageTextView.setText(getMessage());
        binding.gotItButton.setOnClickListener(this::onGotItClicked);
        // getDialog() is already available here because DialogFragment creates its dialog before
        // inflating the view.
        applyPosition();
        return binding.getRoot();
    }

    private void onGotItClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal of the dialog, not only from the button.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void applyPosition() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            // With TOP gravity, y is an offset from the top, so 300 puts the window's top 300
            // pixels down.
            wlp.y = getPositionY();
            dialogWindow.setAttributes(wlp);
        }
    }

    private int getPositionX() {
        Bundle args = getArguments();
        // Missing arguments give 0, placing the arrow or window at the edge.
        return args != null ? args.getInt(positionXKey) : 0;
    }

    private int getPositionY() {
        Bundle args = getArguments();
        return args != null ? args.getInt(positionYKey) : 0;
    }

    private String getTitle() {
        Bundle args = getArguments();
        // Returns an empty string when there are no arguments or no attached activity.
        return (args != null && getActivity() != null) ? args.getString(titleKey) : "";
    }

    private String getMessage() {
        Bundle args = getArguments();
        // The activity check keeps getString from being called while the fragment has no activity.
        return (args != null && getActivity() != null) ? getActivity().getString(args.getInt(messageKey)) : "";
    }
}
