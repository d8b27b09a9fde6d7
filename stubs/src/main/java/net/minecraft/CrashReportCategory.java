// Stand-in for Minecraft's CrashReportCategory: named details; a detail given as a call is read at once.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class CrashReportCategory {
    public final String name;
    public final Map<String, Object> details = new LinkedHashMap<>();

    CrashReportCategory(String name) { this.name = name; }

    public CrashReportCategory setDetail(String key, Object value) {
        details.put(key, value);
        return this;
    }

    public CrashReportCategory setDetail(String key, Callable<String> value) {
        try {
            return setDetail(key, (Object) value.call());
        } catch (Exception e) {
            return setDetail(key, (Object) ("~~ERROR~~ " + e));
        }
    }
}
