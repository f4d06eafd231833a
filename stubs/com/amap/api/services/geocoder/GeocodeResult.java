// Stand-in for AMap search (an outside service, not served): answers from its input and the stub.location setting.
package com.amap.api.services.geocoder;

/**
 * Never produced here: the app asks only for addresses of points.
 */
public class GeocodeResult {
}
