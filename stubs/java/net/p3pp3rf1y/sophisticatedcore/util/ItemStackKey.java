// Stand-in for Sophisticated Core's ItemStackKey and its static cache.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.*;

public class ItemStackKey {
    public static final Map<Object, ItemStackKey> CACHE = new HashMap<>();

    public static ItemStackKey of(Object stack) { return CACHE.computeIfAbsent(stack, s -> new ItemStackKey()); }
}
