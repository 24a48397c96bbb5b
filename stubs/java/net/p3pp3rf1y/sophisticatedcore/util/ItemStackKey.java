// Stand-in for Sophisticated Core's ItemStackKey: keys item stacks through a static cache that
// Sophisticated Core itself empties only at the end of a server tick.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemStackKey {
    public static final Map<Object, ItemStackKey> CACHE = new ConcurrentHashMap<>();

    public static ItemStackKey of(Object stack) {
        return CACHE.computeIfAbsent(stack, s -> new ItemStackKey());
    }
}
