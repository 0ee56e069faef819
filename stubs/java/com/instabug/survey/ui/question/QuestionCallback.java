// Stand-in for the Instabug SDK's question callback (the SDK is not served).
package com.instabug.survey.ui.question;

import com.instabug.survey.models.Question;

public interface QuestionCallback {

    void onQuestionAnswered(Question question);

    void onNpsQuestionAnswered(Question question);
}
