package com.seltatix.nomnom.defaults

import com.seltatix.nomnom.api.SurveyAnswerHolder

/**
 * In-memory holder of survey answers.
 */
class SurveyAnswerStore : SurveyAnswerHolder {
    /**
     * Starts empty; assigning a new map replaces all earlier answers.
     */
    override var surveyAnswers: Map<String, String> = mutableMapOf();
}
