/*
 * Holds one invoice as an immutable value that carries its client's id, name, email and phone next
 * to the invoice's own number, amount, description, due date, status and creation time. equals,
 * hashCode and toString all cover these eleven fields in declaration order. Two instances are
 * therefore equal only when every field matches.
 */
package app.actions;
import kotlin.jvm.internal.Intrinsics;

public final class Invoice {
    public final long id;
    public final String number;
    public final long clientId;
    public final String clientName;
    public final String clientEmail;
    public final String clientPhone;
    public final double amount;
    public final String description;
    public final String dueDate;
    public final String status;
    public final long createdAt;

    public Invoice(long id, String number, long clientId, String clientName, String clientEmail, String clientPhone, double amount, String description, String dueDate, String status, long createdAt) {
        this.id = id;
        this.number = number;
        this.clientId = clientId;
        this.clientName = clientName;
        this.clientEmail = clientEmail;
        this.clientPhone = clientPhone;
        this.amount = amount;
        this.description = description;
        this.dueDate = dueDate;
        this.status = status;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Invoice)) {
            return false;
        }
        Invoice other = (Invoice) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(number, other.number)) {
            return false;
        }
        if (clientId != other.clientId) {
            return false;
        }
        if (!Intrinsics.areEqual(clientName, other.clientName)) {
            return false;
        }
        if (!Intrinsics.areEqual(clientEmail, other.clientEmail)) {
            return false;
        }
        if (!Intrinsics.areEqual(clientPhone, other.clientPhone)) {
            return false;
        }
        // Double.compare is used instead of ==. Two NaN amounts count as equal and 0.0 differs
        // from -0.0, which keeps equals consistent with Double.hashCode.
        if (Double.compare(amount, other.amount) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(dueDate, other.dueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field's hash; createdAt is
        // added last with no final multiply. Every String field is dereferenced, so a null number,
        // client string, description, dueDate or status throws NullPointerException, though equals
        // accepts those nulls.
        int hash = (number.hashCode() + Long.hashCode(id) * 31) * 31;
        int hashWithClient = (clientPhone.hashCode() + (clientEmail.hashCode() + (clientName.hashCode() + (Long.hashCode(clientId) + hash) * 31) * 31) * 31) * 31;
        int hashWithAmount = (status.hashCode() + (dueDate.hashCode() + (description.hashCode() + (Double.hashCode(amount) + hashWithClient) * 31) * 31) * 31) * 31;
        return Long.hashCode(createdAt) + hashWithAmount;
    }

    @Override
    public final String toString() {
        return "Invoice(id=" + id + ", number=" + number + ", clientId=" + clientId + ", clientName=" + clientName + ", clientEmail=" + clientEmail
                + ", clientPhone=" + clientPhone + ", amount=" + amount + ", description=" + description + ", dueDate=" + dueDate + ", status=" + status
                + ", createdAt=" + createdAt + ")";
    }
}
