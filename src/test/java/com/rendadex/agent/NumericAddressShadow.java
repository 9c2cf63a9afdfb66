package com.rendadex.agent;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow takes every host name that resolves (even "localhost") for a numeric
 * address; this one takes only IP literals, as a device does. The OSS SDK asks it to choose between
 * an endpoint's IP form (needs ClientConfiguration.ipWithHeader) and its host-name form
 * (http://host:port/key): robolectric.properties turns it on for every test; an OSS endpoint of
 * http://localhost:PORT has uploads land on the Backend.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class NumericAddressShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
