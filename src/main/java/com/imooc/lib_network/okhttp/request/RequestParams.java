/*
 * Copies a caller's map of mixed-type values into string form fields.
 */
package com.imooc.lib_network.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request. Values are sent as their String form; null values are left out.
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps insertion order, so the form body lists the fields in the order the
     * source map yields them.
     */
    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams(Map<String, Object> source) {
        if (source != null) {
            for (Map.Entry<String, Object> entry : source.entrySet()) {
                if (entry.getValue() != null) {
                    // String.valueOf gives, for example, "3" for Integer 3 and "true" for Boolean
                    // true.
                    urlParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }
}
