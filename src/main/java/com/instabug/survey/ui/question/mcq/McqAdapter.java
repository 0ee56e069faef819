/*
 * Supplies the rows of a grid of answer options for one Question, tracking one selected index and
 * drawing the selected row in tinted colors. The constructor picks the initial selection from the
 * question's stored answer by exact match, and selectAnswer can set it again by case-insensitive
 * match. A click on a row's text or icon sets the index, requests a redraw and then notifies the
 * listener. getSelectedAnswer reads the option at the current index, or returns null while nothing
 * is selected.
 */
package com.instabug.survey.ui.question.mcq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.util.DrawableUtils;
import com.instabug.survey.R;
import com.instabug.survey.models.Question;

public class McqAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Question question;
    private OnAnswerSelectedListener listener;
    private Context       context;
    /**
     * -1 means no option is selected, so getSelectedAnswer returns null and getView highlights no
     * row, since no position equals -1.
     */
    private int selectedIndex = -1;

    public McqAdapter(Activity activity, Question question, OnAnswerSelectedListener onAnswerSelectedListener) {
        context       = activity;
        this.inflater = LayoutInflater.from(activity);
        this.question = question;
        // Runs before the listener is stored and only sets selectedIndex, so no selection callback
        // fires during construction.
        selectInitialAnswer(question);
        this.listener = onAnswerSelectedListener;
    }

    /**
     * @param question a question that contain a list of answers
     * check if the question answer is equal to any of the question answer options
     */
    private void selectInitialAnswer(Question question) {
        // Case-sensitive comparison where the first match wins: options [A, B, A] with answer A
        // give index 0, and a null answer leaves the index at -1.
        for(int i = 0; i < question.getOptions().size(); i++){
            if(question.getAnswer() != null && question.getAnswer().equals(question.getOptions().get(i))) {
                // select
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // A null question or null option list yields zero rows.
        if (question != null && question.getOptions() != null) {
            return question.getOptions().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getAnswerAt(position);
    }

    /**
     * Position must lie in 0..getCount()-1, or the list lookup throws.
     */
    public String getAnswerAt(int position) {
        return question.getOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are cached in the tag once, so a recycled
        // row skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.instabug_survey_mcq_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.mcq_item);
            holder.textView = (TextView) convertView.findViewById(R.id.survey_optional_answer_textview);
            holder.imageView = (ImageView) convertView.findViewById(R.id.selector_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches below reset the background, text color, tint and icon, because a recycled
        // row may still carry the previous row's highlight.
        holder.textView.setText(question.getOptions().get(position));

        if (position == selectedIndex) {
            // The light theme uses alpha 25 out of 255 (about 10%) for the selected background,
            // and the dark theme uses 50 (about 20%).
            if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                DrawableUtils.setColor(holder.container, ColorUtils.setAlphaComponent(Instabug.getPrimaryColor(), 25));
            } else {
                DrawableUtils.setColor(holder.container, ColorUtils.setAlphaComponent(Instabug.getPrimaryColor(), 50));
            }
            holder.textView.setTextColor(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_text_color_selected));
            holder.imageView.setColorFilter(Instabug.getPrimaryColor());
            holder.imageView.setImageResource(R.drawable.ic_mcq_selected);
        } else {
            DrawableUtils.setColor(holder.container, AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_unselected_bg));
            holder.textView.setTextColor(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_text_color));
            holder.imageView.setColorFilter(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_radio_icon_color));
            holder.imageView.setImageResource(R.drawable.ic_mcq_unselected);
        }

        // Only the text and the icon get click handlers, and only when a listener exists.
        if (listener != null) {
            holder.textView.setOnClickListener(createClickListener(question.getOptions().get(position), position));
            holder.imageView.setOnClickListener(createClickListener(question.getOptions().get(position), position));
        }
        return convertView;
    }

    private View.OnClickListener createClickListener(final String answer, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is updated and a redraw requested before the listener runs, so the
                // highlight follows the tap.
                selectIndex(position);
                listener.onAnswerSelected(v, answer);
            }
        };
    }

    private static class ViewHolder {
        LinearLayout container;
        TextView     textView;
        ImageView    imageView;
    }

    /**
     * @param index a number from 0 to answer options count
     * set that option selected
     */
    private void selectIndex(int index) {
        // notifyDataSetChanged makes the grid rebind its visible rows, which clears the old
        // highlight and draws the new one.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public String getSelectedAnswer() {
        if (selectedIndex == -1) {
            return null;
        }
        return getAnswerAt(selectedIndex);
    }

    /**
     * @param initialAnswer a string that is predefined already in the question model as an answer
     * used to pre select the initial answer on opening this view
     */
    public void selectAnswer(String initialAnswer) {
        // A null or empty answer leaves the current selection unchanged.
        if (initialAnswer == null || initialAnswer.isEmpty()) {
            return;
        }
        for(int i = 0; i < getCount(); i++) {
            // Matches ignore case; this method requests no redraw itself, and with no match the
            // previous selection is kept.
            if (getAnswerAt(i).equalsIgnoreCase(initialAnswer)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public interface OnAnswerSelectedListener {
        /**
         * @param view the view that is clicked
         * @param answer the clicked answer
         */
        void onAnswerSelected(View view, String answer);
    }
}
