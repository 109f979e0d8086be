// Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JsonElement tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    private static JsonPrimitive prim(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
    }

    @Override
    public JsonElement empty() { return JsonNull.INSTANCE; }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        JsonPrimitive p = prim(input);
        if (p != null && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (p != null && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        JsonPrimitive p = prim(input);
        if (p != null && p.isBoolean()) return DataResult.success(p.getAsBoolean());
        if (p != null && p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        JsonPrimitive p = prim(input);
        if (p != null && (p.isString() || p.isNumber())) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public JsonElement createString(String s) { return new JsonPrimitive(s); }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray a) return DataResult.success(StreamSupport.stream(a.spliterator(), false));
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override
    public JsonElement createList(Stream<JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }

    /** Entries of a JSON object; null-valued keys count as absent. */
    @Override
    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (!(input instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + input);
        // Null values are dropped here, so such keys never appear; DataFixerUpper's JsonOps keeps
        // those entries and gives null as their value.
        return DataResult.success(o.entrySet().stream().filter(e -> !e.getValue().isJsonNull())
                .map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())));
    }

    @Override
    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
        JsonObject o = new JsonObject();
        entries.forEach(p -> o.add(p.getFirst().isJsonPrimitive() ? p.getFirst().getAsString()
                : p.getFirst().toString(), p.getSecond()));
        return o;
    }

    @Override
    public String toString() { return "JSON"; }
}
