/*
 * Plain data holders, one class per event, whose public fields the constructor sets once. Consent
 * events carry the policy or link URL and the consented type, and prompt and link-view events also
 * carry the hasGotUserConsent flag. HTML dialog events carry the page path, plus the action key or
 * the followed link.
 */
package com.velsavan.core;

/**
 * Events that the core posts on the default EventBus.
 */
public class ZenEvents {
    public static class UserConsentPrompted {
        /**
         * Fields are public and not final; nothing here stops a receiver from changing a posted
         * event.
         */
        public String privacyPolicyUrl;
        public String consentedType;
        public boolean hasGotUserConsent;

        public UserConsentPrompted(String privacyPolicyUrl, String consentedType, boolean hasGotUserConsent) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            this.consentedType = consentedType;
            this.hasGotUserConsent = hasGotUserConsent;
        }
    }

    public static class UserConsentLinkViewed {
        public String url;
        public String consentedType;
        public boolean hasGotUserConsent;

        public UserConsentLinkViewed(String url, String consentedType, boolean hasGotUserConsent) {
            this.url = url;
            this.consentedType = consentedType;
            this.hasGotUserConsent = hasGotUserConsent;
        }
    }

    public static class UserConsentAccepted {
        public String privacyPolicyUrl;
        public String consentedType;

        public UserConsentAccepted(String privacyPolicyUrl, String consentedType) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            this.consentedType = consentedType;
        }
    }

    public static class UserConsentDataChanged {
        /**
         * Holds the ZenUserConsent reference itself; the constructor makes no copy.
         */
        public ZenUserConsent userConsent;

        public UserConsentDataChanged(ZenUserConsent userConsent) {
            this.userConsent = userConsent;
        }
    }

    public static class OnHTMLDialogShow {
        /**
         * The same htmlPath field in the show, close, action and link events lets receivers match
         * them to one dialog.
         */
        public String htmlPath;

        public OnHTMLDialogShow(String htmlPath) {
            this.htmlPath = htmlPath;
        }
    }

    public static class OnHTMLDialogClose {
        public String htmlPath;

        public OnHTMLDialogClose(String htmlPath) {
            this.htmlPath = htmlPath;
        }
    }

    public static class OnHTMLDialogAction {
        public String htmlPath;
        public String key;

        public OnHTMLDialogAction(String htmlPath, String key) {
            this.htmlPath = htmlPath;
            this.key = key;
        }
    }

    public static class OnHTMLDialogLinkViewed {
        public String htmlPath;
        public String url;

        public OnHTMLDialogLinkViewed(String htmlPath, String url) {
            this.htmlPath = htmlPath;
            this.url = url;
        }
    }
}
