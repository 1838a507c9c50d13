/*
 * Plain record of a partner's name and its banned and useAsMediationProvider flags, all of which
 * toString prints.
 */
package com.velsavan.ad.model.po;

public class AdPartner {
    public String name;
    public boolean banned;
    public boolean useAsMediationProvider;

    @Override
    public String toString() {
        return "AdPartner{" +
                "name='" + name + '\'' +
                ", banned=" + banned +
                ", useAsMediationProvider=" + useAsMediationProvider +
                '}';
    }
}
