// Stand-in for AMap search (com.amap.api.services.geocoder, needs AMap's server): a forward-geocode
// answer; only the listener's signature names it (the app never starts a forward geocode).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
