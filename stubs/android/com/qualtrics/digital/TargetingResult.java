/* Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry serves: result of a targeting evaluation. */
package com.qualtrics.digital;

public final class TargetingResult {
    private final String surveyUrl;

    TargetingResult(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
