/*
 * Consent callbacks: acceptance, and whether a prompt was shown.
 */
package com.velsavan.core;

public interface ZenUserConsentListener {
    void onUserConsentAccepted();

    void onUserConsentPromptedResult(boolean prompted);
}
