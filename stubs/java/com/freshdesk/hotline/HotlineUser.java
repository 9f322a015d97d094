// Stand-in for Hotline's HotlineUser: the user's details, which no chat here reads.
package com.freshdesk.hotline;

public class HotlineUser {

    public HotlineUser setName(String name) {
        return this;
    }

    public HotlineUser setEmail(String email) {
        return this;
    }

    public HotlineUser setExternalId(String externalId) {
        return this;
    }

    public HotlineUser setPhone(String countryCode, String phone) {
        return this;
    }
}
