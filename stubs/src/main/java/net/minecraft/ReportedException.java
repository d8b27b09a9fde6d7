// Stand-in for Minecraft's ReportedException: carries a crash report.
package net.minecraft;

public class ReportedException extends RuntimeException {
    public final CrashReport report;

    public ReportedException(CrashReport report) {
        super(report.title, report.exception);
        this.report = report;
    }
}
