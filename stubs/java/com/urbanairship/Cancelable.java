// Stand-in for the Urban Airship SDK's Cancelable: a request that can be called off.
package com.urbanairship;

public interface Cancelable {
    void cancel();
}
