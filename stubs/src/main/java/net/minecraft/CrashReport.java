// Stand-in for Minecraft's CrashReport: a title, the cause and categories of details.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    /**
     * Public here, whereas Minecraft keeps these private behind getters.
     */
    public final String title;
    public final Throwable exception;
    public final List<CrashReportCategory> categories = new ArrayList<>();

    private CrashReport(String title, Throwable exception) {
        this.title = title;
        this.exception = exception;
    }

    public static CrashReport forThrowable(Throwable exception, String title) { return new CrashReport(title, exception); }

    public CrashReportCategory addCategory(String name) {
        CrashReportCategory category = new CrashReportCategory(name);
        categories.add(category);
        return category;
    }
}
