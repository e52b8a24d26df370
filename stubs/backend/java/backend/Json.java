// Stand-in for the app's backend server (helpers): reading loosely typed JSON request fields, as the
// app sends numbers as strings in places ("courseId": "12") and strings as numbers in others.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Json {

    private Json() {
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d)) s = String.valueOf((long) d);
            }
            return s;
        }
        return e.toString();
    }

    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(400, "参数错误 " + key);
        }
    }

    static int intOr(JsonObject o, String key, int dflt) {
        Integer v = integer(o, key);
        return v == null ? dflt : v;
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(400, "参数错误 " + key);
        }
    }

    static boolean bool(JsonObject o, String key, boolean dflt) {
        String s = str(o, key);
        if (s == null) return dflt;
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
