// Stand-in for Flutter's embedding (io.flutter.*): StandardMessageCodec's value mapping, no bytes.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives a value as Flutter's standard codec delivers it: whole numbers that fit in 32 bits as
 * Integer, bigger ones as Long, other numbers as Double, then String, Boolean, byte[], int[],
 * long[], double[], ArrayList and HashMap. Any other value cannot be sent.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public Object transfer(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof byte[]
                || value instanceof int[] || value instanceof long[] || value instanceof double[]) {
            return value;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).intValue();
        } else if (value instanceof Long) {
            long l = (Long) value;
            return l == (int) l ? (Object) (int) l : (Object) l;
        } else if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(transfer(o));
            }
            return list;
        } else if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(transfer(e.getKey()), transfer(e.getValue()));
            }
            return map;
        }
        // Flutter's codec also carries a BigInteger, as a hex string; here it is refused.
        throw new IllegalArgumentException("Unsupported value: " + value.getClass());
    }
}
