package com.rendadex.agent;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers libcore's numeric-address check with a DNS lookup, so every host name counts as
 * an IP address; Android counts numeric literals only. The OSS SDK (2.9.5) picks its upload URL by
 * that check: for an IP it sends a Host header taken from ClientConfiguration.ipWithHeader, which the
 * app never sets (okhttp refuses the null header), while a host name is taken as the bucket's own
 * domain: PUT http://host:port/objectKey. Tests with OSS uploads use this shadow and give the backend
 * by name (http://localhost:PORT) in the token answer.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddressShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        return InetAddresses.isInetAddress(address) ? InetAddresses.forString(address) : null;
    }
}
