// Stand-in for AMap search (com.amap.api.services.poisearch, needs AMap's server): one page of POI
// search results with the query (the same Query object) and bound that produced it.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final PoiSearch.SearchBound bound;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.bound = bound;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    public ArrayList<PoiItem> getPois() { return pois; }

    public PoiSearch.Query getQuery() { return query; }

    public PoiSearch.SearchBound getBound() { return bound; }

    public int getPageCount() { return pageCount; }
}
