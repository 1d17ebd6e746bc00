package dev.caldara.nekorocollectoredition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The config files: JSON with {@code //} comments, and the keys read from them with fallbacks. */
public final class JsonFile {
    private JsonFile() {
    }

    /**
     * Parses the file, writing {@code defaultText} first when it is missing. A file that does not
     * parse throws, so the caller keeps what it had.
     */
    public static JsonObject read(Path file, String defaultText) {
        try {
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, defaultText, StandardCharsets.UTF_8);
            }
            // The parser is lenient, so the comments are read past.
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The object under {@code key}; empty when missing. */
    public static JsonObject obj(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    public static boolean bool(JsonObject json, String key, boolean fallback) {
        JsonPrimitive value = primitive(json, key);
        return value != null && value.isBoolean() ? value.getAsBoolean() : fallback;
    }

    public static int integer(JsonObject json, String key, int fallback) {
        JsonPrimitive value = primitive(json, key);
        return value != null && value.isNumber() ? value.getAsInt() : fallback;
    }

    public static String string(JsonObject json, String key, String fallback) {
        JsonPrimitive value = primitive(json, key);
        return value != null && value.isString() ? value.getAsString() : fallback;
    }

    /** The texts of the list under {@code key}; empty when missing. */
    public static List<String> strings(JsonObject json, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement element : array(json, key)) {
            if (element.isJsonPrimitive()) out.add(element.getAsString());
        }
        return out;
    }

    /** The numbers of the list under {@code key}; empty when missing. */
    public static List<Integer> integers(JsonObject json, String key) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement element : array(json, key)) {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) out.add(element.getAsInt());
        }
        return out;
    }

    private static JsonPrimitive primitive(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsJsonPrimitive() : null;
    }

    private static JsonArray array(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
