/*
 * Immutable value holding the outcome of a license check together with mail settings, reminder day
 * counts, an SMS flag, offline grace days and an update location. Its constructor rejects null for
 * every string field except reason. equals, hashCode and toString cover all fourteen fields in
 * declaration order, so two results are equal only when every field matches.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseResult {
    public final boolean valid;
    /**
     * May be null; in equality and hashing, null matches only null.
     */
    @Nullable
    public final String reason;
    /**
     * Boxed so it can be null; equality compares the boxed values, so null and a number never
     * match.
     */
    @Nullable
    public final Long expiresAt;
    @NotNull
    public final String smtpHost;
    /**
     * Held as a string, so "25" and "025" count as different values in equals.
     */
    @NotNull
    public final String smtpPort;
    @NotNull
    public final String smtpUser;
    @NotNull
    public final String smtpPass;
    @NotNull
    public final String smtpFrom;
    @NotNull
    public final String smtpFromName;
    /**
     * Plain longs with no range check in the constructor, so zero or negative counts are stored as
     * given.
     */
    public final long reminderDaysBefore;
    public final long reminderDaysAfter;
    public final boolean autoSmsEnabled;
    public final long offlineGraceDays;
    @NotNull
    public final String updateUrl;

    /**
     * Each non-null string is checked before any field is assigned, so a null makes the
     * constructor throw and no partly filled result is returned.
     */
    public LicenseResult(boolean valid, @Nullable String reason, @Nullable Long expiresAt, @NotNull String smtpHost, @NotNull String smtpPort, @NotNull String smtpUser, @NotNull String smtpPass, @NotNull String smtpFrom, @NotNull String smtpFromName, long reminderDaysBefore, long reminderDaysAfter, boolean autoSmsEnabled, long offlineGraceDays, @NotNull String updateUrl) {
        Intrinsics.checkNotNullParameter(smtpHost, "smtpHost");
        Intrinsics.checkNotNullParameter(smtpPort, "smtpPort");
        Intrinsics.checkNotNullParameter(smtpUser, "smtpUser");
        Intrinsics.checkNotNullParameter(smtpPass, "smtpPass");
        Intrinsics.checkNotNullParameter(smtpFrom, "smtpFrom");
        Intrinsics.checkNotNullParameter(smtpFromName, "smtpFromName");
        Intrinsics.checkNotNullParameter(updateUrl, "updateUrl");
        this.valid = valid;
        this.reason = reason;
        this.expiresAt = expiresAt;
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        this.smtpUser = smtpUser;
        this.smtpPass = smtpPass;
        this.smtpFrom = smtpFrom;
        this.smtpFromName = smtpFromName;
        this.reminderDaysBefore = reminderDaysBefore;
        this.reminderDaysAfter = reminderDaysAfter;
        this.autoSmsEnabled = autoSmsEnabled;
        this.offlineGraceDays = offlineGraceDays;
        this.updateUrl = updateUrl;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LicenseResult)) {
            return false;
        }
        LicenseResult rhs = (LicenseResult) other;
        if (this.valid != rhs.valid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, rhs.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiresAt, rhs.expiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpHost, rhs.smtpHost)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpPort, rhs.smtpPort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpUser, rhs.smtpUser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpPass, rhs.smtpPass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpFrom, rhs.smtpFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smtpFromName, rhs.smtpFromName)) {
            return false;
        }
        if (this.reminderDaysBefore != rhs.reminderDaysBefore) {
            return false;
        }
        if (this.reminderDaysAfter != rhs.reminderDaysAfter) {
            return false;
        }
        if (this.autoSmsEnabled != rhs.autoSmsEnabled) {
            return false;
        }
        if (this.offlineGraceDays != rhs.offlineGraceDays) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateUrl, rhs.updateUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Folds all fields in the same order as equals, multiplying by 31 at each step, as in
     * ((hash(valid) * 31 + hash(reason)) * 31 + hash(expiresAt)) * 31 and so on. A null reason or
     * expiresAt adds 0, so equal results always get equal hashes. Overflow simply wraps in int
     * arithmetic.
     */
    public int hashCode() {
        int h = Boolean.hashCode(this.valid) * 31;
        String str = this.reason;
        int h2 = (h + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.expiresAt;
        return ((((((((((((((((((((((h2 + (this.expiresAt != null ? l.hashCode() : 0)) * 31) + this.smtpHost.hashCode()) * 31) + this.smtpPort.hashCode()) * 31) + this.smtpUser.hashCode()) * 31) + this.smtpPass.hashCode()) * 31) + this.smtpFrom.hashCode()) * 31) + this.smtpFromName.hashCode()) * 31) + Long.hashCode(this.reminderDaysBefore)) * 31) + Long.hashCode(this.reminderDaysAfter)) * 31) + Boolean.hashCode(this.autoSmsEnabled)) * 31) + Long.hashCode(this.offlineGraceDays)) * 31) + this.updateUrl.hashCode();
    }

    @NotNull
    public String toString() {
        // Prints each field by name in declaration order; a null reason or expiresAt appears as
        // the text null.
        return "LicenseResult(valid=" + this.valid + ", reason=" + this.reason + ", expiresAt=" + this.expiresAt + ", smtpHost=" + this.smtpHost + ", smtpPort=" + this.smtpPort + ", smtpUser=" + this.smtpUser + ", smtpPass=" + this.smtpPass + ", smtpFrom=" + this.smtpFrom + ", smtpFromName=" + this.smtpFromName + ", reminderDaysBefore=" + this.reminderDaysBefore + ", reminderDaysAfter=" + this.reminderDaysAfter + ", autoSmsEnabled=" + this.autoSmsEnabled + ", offlineGraceDays=" + this.offlineGraceDays + ", updateUrl=" + this.updateUrl + ")";
    }

}
