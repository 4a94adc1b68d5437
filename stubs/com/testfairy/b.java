/*
 * Replacement for the TestFairy session-recording and feedback SDK (com.testfairy), of which the first commit holds one
 * class (com/testfairy/d/c.java) and no Maven registry serves the rest. These are the SDK's settings that c reads over
 * the parsed options: names switched on (f) or off (e), Boolean values (a) and string values (d). Nothing fills them
 * here, so each stays unset.
 */
package com.testfairy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class b {
    private final Set<String> enabled = new HashSet<String>();
    private final Set<String> disabled = new HashSet<String>();
    private final Map<String, Object> values = new HashMap<String, Object>();

    public boolean f(String name) {
        return enabled.contains(name);
    }

    public boolean e(String name) {
        return disabled.contains(name);
    }

    public Boolean a(String name, Boolean fallback) {
        Object value = values.get(name);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public String d(String name) {
        Object value = values.get(name);
        return value instanceof String ? (String) value : null;
    }
}
