/* Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry serves: the targeting callback. */
package com.qualtrics.digital;

public interface IQualtricsCallback {
    void run(TargetingResult targetingResult);
}
