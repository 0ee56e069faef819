// Stand-in for the Instabug SDK's question callback (the SDK is not served).
package com.instabug.survey.ui.questions;

import com.instabug.survey.models.Question;

public interface QuestionCallback {

    void onTextAnswerChanged(Question question);

    void onRatingAnswerChanged(Question question);
}
