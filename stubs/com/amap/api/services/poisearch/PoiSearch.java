// Stand-in for AMap search (com.amap.api.services.poisearch, needs AMap's server): POI search through
// android.location.Geocoder (see GeocoderBridge). A keyword is looked up with getFromLocationName;
// with no keyword and a bound, the addresses getFromLocation gives for the bound's centre are used;
// with a bound, places outside its radius are dropped (and, if asked, the rest sorted by distance).
// Addresses without coordinates are skipped for keyword searches and take the centre otherwise.
// Category and city are not applied (the Geocoder has neither). onPoiSearched comes on the main
// Looper with 1000 (AMap's success code) or 1804 when the Geocoder failed. Pages: pageNum 0 and 1
// both mean the first page.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.GeocoderBridge;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() { return query; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        public void setCityLimit(boolean limit) { this.cityLimit = limit; }

        public boolean getCityLimit() { return cityLimit; }

        public void setPageSize(int size) { this.pageSize = size; }

        public int getPageSize() { return pageSize; }

        public void setPageNum(int num) { this.pageNum = num; }

        public int getPageNum() { return pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() { return center; }

        public int getRange() { return range; }

        public boolean isDistanceSort() { return distanceSort; }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void setQuery(Query query) { this.query = query; }

    public Query getQuery() { return query; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public SearchBound getBound() { return bound; }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final int page = Math.max(0, q.getPageNum() - 1);
        final int size = Math.max(1, q.getPageSize());
        final String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        final GeocoderBridge.Callback cb = new GeocoderBridge.Callback() {
            @Override public void onResult(List<Address> addresses, String error) {
                if (listener == null) return;
                if (error != null) {
                    listener.onPoiSearched(null, 1804);
                    return;
                }
                List<PoiItem> all = toItems(addresses, b, !keyword.isEmpty());
                // The page count covers only the addresses fetched, not a server total as in AMap.
                // Page 2 with size 20 asks for 40, so even 40 hits give (40 + 19) / 20 = 2. The
                // count can therefore never exceed the page that was asked for, however many
                // places exist.
                int from = Math.min(page * size, all.size());
                ArrayList<PoiItem> pois = new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
                listener.onPoiSearched(new PoiResult(q, b, pois, (all.size() + size - 1) / size), 1000);
            }
        };
        if (!keyword.isEmpty()) {
            GeocoderBridge.fromLocationName(context, keyword, size * (page + 1), cb);
        } else if (b != null && b.getCenter() != null) {
            GeocoderBridge.fromLocation(context, b.getCenter().getLatitude(), b.getCenter().getLongitude(), size * (page + 1), cb);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { cb.onResult(new ArrayList<>(), null); }
            });
        }
    }

    private static List<PoiItem> toItems(List<Address> addresses, final SearchBound b, boolean byName) {
        List<PoiItem> items = new ArrayList<>();
        final LatLonPoint c = b == null ? null : b.getCenter();
        for (Address a : addresses) {
            LatLonPoint p;
            if (a.hasLatitude() && a.hasLongitude()) p = new LatLonPoint(a.getLatitude(), a.getLongitude());
            else if (!byName && c != null) p = new LatLonPoint(c.getLatitude(), c.getLongitude());
            else continue;
            if (c != null && b.getRange() > 0 && distance(c, p) > b.getRange()) continue;
            String line = GeocoderBridge.line(a);
            String title = a.getFeatureName() != null ? a.getFeatureName() : line;
            // AMap returns its own POI ids, but here the id is built from the coordinates to six
            // decimals plus the title. Two results with the same title at the same rounded point
            // therefore share one id.
            String id = String.format(Locale.US, "%.6f,%.6f:%s", p.getLatitude(), p.getLongitude(), title);
            items.add(new PoiItem(id, p, title, line));
        }
        if (c != null && b.isDistanceSort()) {
            Collections.sort(items, new Comparator<PoiItem>() {
                @Override public int compare(PoiItem x, PoiItem y) {
                    return Float.compare(distance(c, x.getLatLonPoint()), distance(c, y.getLatLonPoint()));
                }
            });
        }
        return items;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] r = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), r);
        return r[0];
    }
}
