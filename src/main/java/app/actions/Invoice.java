package app.actions;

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
        if (!u1.e_2.a(number, other.number)) {
            return false;
        }
        if (clientId != other.clientId) {
            return false;
        }
        if (!u1.e_2.a(clientName, other.clientName)) {
            return false;
        }
        if (!u1.e_2.a(clientEmail, other.clientEmail)) {
            return false;
        }
        if (!u1.e_2.a(clientPhone, other.clientPhone)) {
            return false;
        }
        if (Double.compare(amount, other.amount) != 0) {
            return false;
        }
        if (!u1.e_2.a(description, other.description)) {
            return false;
        }
        if (!u1.e_2.a(dueDate, other.dueDate)) {
            return false;
        }
        if (!u1.e_2.a(status, other.status)) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        int hash = B1.t_2.e(Long.hashCode(id) * 31, 31, number);
        int hashWithClient = B1.t_2.e(B1.t_2.e(B1.t_2.e((Long.hashCode(clientId) + hash) * 31, 31, clientName), 31, clientEmail), 31, clientPhone);
        int hashWithAmount = B1.t_2.e(B1.t_2.e(B1.t_2.e((Double.hashCode(amount) + hashWithClient) * 31, 31, description), 31, dueDate), 31, status);
        return Long.hashCode(createdAt) + hashWithAmount;
    }

    @Override
    public final String toString() {
        return "Invoice(id=" + id + ", number=" + number + ", clientId=" + clientId + ", clientName=" + clientName + ", clientEmail=" + clientEmail
                + ", clientPhone=" + clientPhone + ", amount=" + amount + ", description=" + description + ", dueDate=" + dueDate + ", status=" + status
                + ", createdAt=" + createdAt + ")";
    }
}
