// Stand-in for the Urban Airship SDK's NamedUser: the id the channel is associated with.
package com.urbanairship.channel;

public class NamedUser {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
