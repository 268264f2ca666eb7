/*
 * Immutable value holding one sent or attempted reminder: its id, the invoice it belongs to,
 * channel type, recipient, text, status, error log and send time, with equality, hashing and
 * printing over all eight fields.
 */
package app.actions;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderRecord {
    public final String body;
    public final String errorLog;
    public final long invoiceId;
    public final String recipient;
    public final long reminderId;
    public final long sentAt;
    public final String status;
    public final String type;

    public ReminderRecord(long reminderId, long invoiceId, String type, String recipient, String body, String status, String errorLog, long sentAt) {
        this.reminderId = reminderId;
        this.invoiceId = invoiceId;
        this.type = type;
        this.recipient = recipient;
        this.body = body;
        this.status = status;
        this.errorLog = errorLog;
        this.sentAt = sentAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderRecord)) {
            return false;
        }
        ReminderRecord reminder = (ReminderRecord) obj;
        // Intrinsics.areEqual treats two null strings as equal, so equals accepts null fields.
        if (this.reminderId == reminder.reminderId && this.invoiceId == reminder.invoiceId && Intrinsics.areEqual(this.type, reminder.type) && Intrinsics.areEqual(this.recipient, reminder.recipient) && Intrinsics.areEqual(this.body, reminder.body) && Intrinsics.areEqual(this.status, reminder.status) && Intrinsics.areEqual(this.errorLog, reminder.errorLog) && this.sentAt == reminder.sentAt) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this calls hashCode on each string field directly, so all five strings
        // must be non-null before a record is hashed or put in a hash-based collection.
        return Long.hashCode(this.sentAt) + (this.errorLog.hashCode() + (this.status.hashCode() + (this.body.hashCode() + (this.recipient.hashCode() + (this.type.hashCode() + (Long.hashCode(this.invoiceId) + (Long.hashCode(this.reminderId) * 31)) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names: reminderId prints as id and body prints
        // as message.
        return "Reminder(id=" + this.reminderId + ", invoiceId=" + this.invoiceId + ", type=" + this.type + ", recipient=" + this.recipient + ", message=" + this.body + ", status=" + this.status + ", errorLog=" + this.errorLog + ", sentAt=" + this.sentAt + ")";
    }
}
