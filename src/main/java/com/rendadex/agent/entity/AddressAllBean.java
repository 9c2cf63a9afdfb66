package com.rendadex.agent.entity;

import java.util.List;

/**
 * 省市区（assets/address.json）：省 → 市 → 区
 */
public class AddressAllBean {
    public String id;
    public String label;
    public List<City> children;

    public static class City {
        public String id;
        public String label;
        public List<Area> children;
    }

    public static class Area {
        public String label;
    }

    /** The text the city picker shows for a province. */
    @Override
    public String toString() {
        return label;
    }
}
