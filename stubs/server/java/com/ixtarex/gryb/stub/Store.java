// Part of the stand-in for the app's server (stubs/server), not the real one: its in-memory state, seeded from stubs/server/seed.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in's state: named tables of JSON rows, seeded from every *.json file in the seed folder
 * (each an object of tables, each table an array of rows; tables of the same name are merged).
 * Field filters are name/value pairs compared as strings.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    Store(File seedDir) {
        File[] files = seedDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IllegalStateException("No seed folder " + seedDir.getAbsolutePath());
        Arrays.sort(files);
        for (File file : files) {
            try {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), UTF_8)).getAsJsonObject();
                for (String table : seed.keySet()) {
                    for (JsonElement row : seed.getAsJsonArray(table)) table(table).add(row.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The live rows of a table (created empty if new). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String table, String... fieldValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) match &= get(row, fieldValues[i]).equals(fieldValues[i + 1]);
            if (match) found.add(row);
        }
        return found;
    }

    /** The first matching row, or null. */
    public synchronized JsonObject first(String table, String... fieldValues) {
        List<JsonObject> found = find(table, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row with "id" set to one more than the table's highest numeric id, as a String. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            if (get(r, "id").matches("\\d+")) max = Math.max(max, Long.parseLong(get(r, "id")));
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject update(JsonObject row, String... fieldValues) {
        for (int i = 0; i < fieldValues.length; i += 2) row.addProperty(fieldValues[i], fieldValues[i + 1]);
        return row;
    }

    /** A field as a String, "" when absent or null. */
    public static String get(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
