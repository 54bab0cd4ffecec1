/* Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry serves: outcome of initialize. */
package com.qualtrics.digital;

public final class InitializationResult {
}
