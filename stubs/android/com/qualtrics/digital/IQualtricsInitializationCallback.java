/* Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry serves: the initialisation callback. */
package com.qualtrics.digital;

public interface IQualtricsInitializationCallback {
    void run(InitializationResult result);
}
