// Stand-in for the Instabug SDK's survey view types (the SDK is not served): the survey shown
// in full, or in part (one question as a page or a partial sheet).
package com.instabug.survey.ui;

public enum ViewType {
    PRIMARY,
    PARTIAL
}
