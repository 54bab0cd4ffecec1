/*
 * Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry serves: plain.
 * No survey service is reached, so initialisation reports failure and targeting finds no survey.
 */
package com.qualtrics.digital;

import android.content.Context;

public final class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();

    private Qualtrics() {}

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initialize(String brandId, String projectId, String interceptId, Context context,
                           IQualtricsInitializationCallback callback) {
        callback.run(new InitializationResult());
    }

    public void evaluateTargetingLogic(IQualtricsCallback callback) {
        callback.run(new TargetingResult(""));
    }
}
