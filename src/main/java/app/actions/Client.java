/*
 * Holds one client as an immutable value. equals compares the id and all four strings and accepts
 * nulls; hashCode and toString cover the same fields in the same order.
 */
package app.actions;
import kotlin.jvm.internal.Intrinsics;

public final class Client {
    public final long id;
    public final String name;
    public final String email;
    public final String phone;
    public final String company;

    public Client(long id, String name, String email, String phone, String company) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.company = company;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Client)) {
            return false;
        }
        Client other = (Client) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(email, other.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(company, other.company)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so id 1 starts the fold at 31
        // before name is added. Each string's hashCode is called directly, so a null name, email,
        // phone or company throws NullPointerException here.
        int hash = (phone.hashCode() + (email.hashCode() + (name.hashCode() + Long.hashCode(id) * 31) * 31) * 31) * 31;
        return company.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Client(id=" + id + ", name=" + name + ", email=" + email + ", phone=" + phone + ", company=" + company + ")";
    }
}
