package app.actions;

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
        if (!u1.e_2.a(name, other.name)) {
            return false;
        }
        if (!u1.e_2.a(email, other.email)) {
            return false;
        }
        if (!u1.e_2.a(phone, other.phone)) {
            return false;
        }
        if (!u1.e_2.a(company, other.company)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = B1.t_2.e(B1.t_2.e(B1.t_2.e(Long.hashCode(id) * 31, 31, name), 31, email), 31, phone);
        return company.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Client(id=" + id + ", name=" + name + ", email=" + email + ", phone=" + phone + ", company=" + company + ")";
    }
}
