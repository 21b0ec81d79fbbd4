/*
 * Converts lists of experiment names to and from the UTF-8 bytes of a JSON array, e.g. the names a
 * and b become the bytes of ["a","b"].
 */
package com.instabug.apm.cache.handler.experiment;

import com.instabug.library.map.TwoWayMapper;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of experiment names into the UTF-8 bytes of a JSON array, and back.
 */
public class ExperimentsMapper implements TwoWayMapper<List<String>, byte[]> {

    @Override
    public byte[] mapForwards(List<String> from) {
        return new JSONArray(from).toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public List<String> mapBackwards(byte[] from) {
        try {
            // Bytes that do not parse as a JSON array surface as IllegalArgumentException, with
            // the JSONException kept as its cause.
            JSONArray array = new JSONArray(new String(from, StandardCharsets.UTF_8));
            // Sized up front from the array length; an empty array gives an empty list.
            List<String> experiments = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                experiments.add(array.getString(i));
            }
            return experiments;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an experiments blob", e);
        }
    }
}
