/*
 * Turns the JSON of a script call into SDK record bytes by reflection. in() walks lists and maps
 * and sends each map that has a "pb" key to bytes(). bytes() loads the named class from one of two
 * packages and builds it with its no-argument constructor. It then calls a setter for every other
 * key, with the value converted to the setter's parameter type, and returns what getPBuffer gives.
 */
package org.lh2015.meeting_box;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The PB bytes of SDK records in the start's scripts, which the Dart side makes with its protobuf
 * classes. In a call's JSON, an object {"pb": "DepartmentInfo", "Name": "Sales", ...} is sent as
 * the bytes of that record (a class of org.lh2015.meeting.cp.defines or .conf.defines) with each
 * field set by its setter.
 */
final class Records {
    private static final String[] PACKAGES = {"org.lh2015.meeting.cp.defines.", "org.lh2015.meeting.conf.defines."};

    private Records() {}

    /** The JSON value with each {"pb": ...} object replaced by its record's bytes. */
    static Object in(Object json) throws Exception {
        // Lists and plain maps are rebuilt as a new ArrayList and HashMap, so callers can change
        // the result in place; strings, numbers, booleans and null pass through unchanged.
        if (json instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) json) {
                list.add(in(o));
            }
            return list;
        }
        if (!(json instanceof Map)) {
            return json;
        }
        Map<?, ?> map = (Map<?, ?>) json;
        if (map.containsKey("pb")) {
            // A record's field values go straight to the setters without passing through in(), so
            // a {"pb": ...} nested inside a record stays a map.
            return bytes((String) map.get("pb"), map);
        }
        Map<Object, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put(e.getKey(), in(e.getValue()));
        }
        return out;
    }

    private static byte[] bytes(String name, Map<?, ?> fields) throws Exception {
        Class<?> type = null;
        // Both packages are tried and the loop doesn't stop on a hit, so a name found in both
        // resolves to the .conf.defines class.
        for (String pkg : PACKAGES) {
            try {
                type = Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // Not in this package.
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("no record " + name);
        }
        Object record = type.getConstructor().newInstance();
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            if (!e.getKey().equals("pb")) {
                // For the key "Name" the setter looked for is setName.
                Method setter = setter(type, "set" + e.getKey());
                setter.invoke(record, value(setter.getParameterTypes()[0], e.getValue()));
            }
        }
        return (byte[]) type.getMethod("getPBuffer").invoke(record);
    }

    /** The one-argument setter of that name, whatever the case of its first letter. */
    private static Method setter(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            // The match ignores case over the whole name and takes the first one-argument method
            // that getMethods lists, so overloads of one setter leave the choice to that order.
            if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == 1) {
                return m;
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no " + name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Class<?> type, Object json) {
        // JSON numbers arrive as some Number and are narrowed or widened to the setter's primitive
        // type; an enum is looked up by its constant name, and an unknown name throws.
        if (type == long.class) {
            return ((Number) json).longValue();
        } else if (type == int.class) {
            return ((Number) json).intValue();
        } else if (type == double.class) {
            return ((Number) json).doubleValue();
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, (String) json);
        }
        // Any other parameter type, such as a String or boolean setter, gets the JSON value as it
        // is.
        return json;
    }
}
