package com.renbevo.plugins.deeplink;

import android.net.Uri;
import android.os.Build;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A data object representing a deeplink action and parameters.
 * The host of the deeplink uri is the action, its query parameters are the parameters,
 * and the identifier is anything you like to track it.
 */
public class DeeplinkAction {
    private String identifier = "";
    private String action = "";
    private String toJson = "{}";
    private String parameters = "";
    private boolean processed = false;

    /**
     * With a null uri every field keeps its default, so getAsJson returns "{}" and identifier
     * stays "".
     */
    public DeeplinkAction(Uri deeplinkUri, String identifier) {
        if (deeplinkUri != null) {
            this.identifier = identifier;
            this.action = deeplinkUri.getHost();
            parameters = getQueryParameters(deeplinkUri);
            buildJson();
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Once processed, action and parameters read as empty even before setProcessed clears them.
     */
    public String getAction() {
        return (processed ? "" : action);
    }

    public String getParameters() {
        return (processed ? "" : parameters);
    }

    public boolean isProcessed() {
        return processed;
    }

    public String getAsJson() { return toJson; }

    /**
     * Clears action and parameters for either value of processed, so setProcessed(false) cannot
     * restore them.
     */
    public void setProcessed(boolean processed) {
        this.processed = processed;
        action = "";
        parameters = "";
        buildJson();
    }

    private void buildJson() {
        // parameters is inserted unescaped because getQueryParameters already escaped each name
        // and value.
        toJson = String.format("{\"identifier\":\"%s\",\"action\":\"%s\",\"parameters\":{%s},\"processed\": %b}", escapeJson(identifier), escapeJson(action), parameters, processed);
    }

    // Escapes backslashes, quotes and control characters so the value can be embedded in a JSON string
    private static String escapeJson(String value) {
        // A null value passes through and String.format prints it as the text null without quotes.
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : value.replace("\\", "\\\\").replace("\"", "\\\"").toCharArray()) {
            escaped.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return escaped.toString();
    }

    private String getQueryParameters(Uri deeplinkUri) {
        Set<String> queryParameters = null;
        // getQueryParameterNames exists only from API 11, hence the hand-written fallback.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            queryParameters = deeplinkUri.getQueryParameterNames();
        }
        else {
            queryParameters = getAndroidSdkTenQueryParameterNames(deeplinkUri);
        }

        StringBuffer jsonParameters = new StringBuffer();
        // A parameter repeated in the query appears once, with the first value getQueryParameter
        // returns.
        for (String parameter : queryParameters) {
            jsonParameters.append(String.format("\"%s\":\"%s\",", escapeJson(parameter), escapeJson(deeplinkUri.getQueryParameter(parameter))));
        }
        if (jsonParameters.length() > 0)
            jsonParameters.deleteCharAt(jsonParameters.length() - 1); // drop the trailing comma

        return jsonParameters.toString();
    }

    @Override
    public String toString() {
        return String.format("DeeplinkAction: identifier=%s action=%s parameters=%s processed=%b", identifier, action, parameters, processed);
    }

    /**
     * Backported (from API 11->10) way to retrieve the query parameter names of a Uri.
    */
    private Set<String> getAndroidSdkTenQueryParameterNames(Uri deeplinkUri){

        // A Uri object can be a URL, a URI, or something else altogether.
        // They all might treat "?" a little differently, or not at all,
        // so let each object decide what is an opaque URI.
        if (deeplinkUri == null) {
            throw new InvalidParameterException("Can't get parameter from a null Uri");
        } else if (deeplinkUri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }

        String query = deeplinkUri.getEncodedQuery();
        // No query gives an empty set, so parameters become "" and the JSON shows "parameters":{}.
        if (query == null) return Collections.<String>emptySet();

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        int end = 0;
        do {
            int next = query.indexOf('&', start);
            end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // A name without '=' runs to the end of its pair, so "a&b=1" yields the names a and b.
            if( separator > end || separator == -1 ) separator = end;

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start to end of name.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }
}
