// Part of the AMap search stand-in (com.amap.api.services; AMap has no such class): the places that
// PoiSearch and GeocodeSearch find, read from the JSON file named by the system property
// rrc.amap.places (default stubs/amap-places.json, from the repo root). The file is an array of
// {title, latitude, longitude, provinceName, cityName, adName, snippet}.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {
    private PlaceTable() {
    }

    /** Every place of the file, in its order (read on each search, so the setting may change). */
    public static List<PoiItem> places() {
        String file = System.getProperty("rrc.amap.places", "stubs/amap-places.json");
        List<PoiItem> places = new ArrayList<>();
        try {
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                PoiItem place = new PoiItem(String.valueOf(i), new LatLonPoint(row.getDouble("latitude"),
                        row.getDouble("longitude")), row.getString("title"), row.getString("snippet"));
                place.setProvinceName(row.getString("provinceName"));
                place.setCityName(row.getString("cityName"));
                place.setAdName(row.getString("adName"));
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("place table " + file + ": " + e, e);
        }
        return places;
    }

    /** Metres between two points. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
