/*
 * Carries the partner instance that has become ready to whoever receives this message.
 */
package com.velsavan.ad.message;

import com.velsavan.ad.partner.PartnerInstance;

public class PartnerIsReadyMessage {
    private final PartnerInstance partner;

    public PartnerIsReadyMessage(PartnerInstance partner) {
        this.partner = partner;
    }

    public PartnerInstance getPartner() {
        return partner;
    }
}
