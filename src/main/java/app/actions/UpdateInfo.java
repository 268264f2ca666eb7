/*
 * Immutable description of an available app build, filled by UpdateChecker from update.json: the
 * numeric versionCode used for comparison, the display versionName, the download apkUrl and the
 * changelog text, with equality, hashing and printing over all four fields.
 */
package app.actions;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final String apkUrl;
    public final String changelog;
    public final long versionCode;
    public final String versionName;

    public UpdateInfo(long versionCode, String versionName, String apkUrl, String changelog) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.changelog = changelog;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        if (this.versionCode == updateInfo.versionCode && Intrinsics.areEqual(this.versionName, updateInfo.versionName) && Intrinsics.areEqual(this.apkUrl, updateInfo.apkUrl) && Intrinsics.areEqual(this.changelog, updateInfo.changelog)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on each string directly, so the strings must be non-null; values
        // from JSONObject.optString are "" when a key is missing, never null.
        return this.changelog.hashCode() + (this.apkUrl.hashCode() + (this.versionName.hashCode() + Long.hashCode(this.versionCode) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "UpdateInfo(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", apkUrl=" + this.apkUrl + ", changelog=" + this.changelog + ")";
    }
}
