// Part of the stand-in for the app's server (stubs/server), not the real one: one request's path segments, fields and uploaded files.
package com.ixtarex.gryb.stub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One call: the path segments after the route name, the text fields, and the uploaded files. */
public class Request {
    public final List<String> segments;
    /** Form, multipart text parts and query fields, by name. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts: part name to the URL where the stored file is served. */
    public final Map<String, String> files = new HashMap<>();

    Request(List<String> segments) {
        this.segments = segments;
    }

    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    public String segment(int index) {
        return index < segments.size() ? segments.get(index) : "";
    }
}
