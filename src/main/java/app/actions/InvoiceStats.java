/*
 * Immutable value holder for invoice totals: a count and an amount for all invoices and for each
 * of the paid, pending and overdue groups. equals, hashCode and toString cover all eight fields,
 * so two instances built from the same figures are interchangeable as map keys or when compared.
 */
package app.actions;

public final class InvoiceStats {
    public final int overdueCount;
    public final double overdueSum;
    public final int paidCount;
    public final double paidSum;
    public final int pendingCount;
    public final double pendingSum;
    public final int totalCount;
    public final double totalSum;

    /**
     * Counts are ints and sums are doubles; the constructor stores them as given, with no check
     * that the groups add up to the totals.
     */
    public InvoiceStats(int totalCount, double totalSum, int paidCount, double paidSum, int pendingCount, double pendingSum, int overdueCount, double overdueSum) {
        this.totalCount = totalCount;
        this.totalSum = totalSum;
        this.paidCount = paidCount;
        this.paidSum = paidSum;
        this.pendingCount = pendingCount;
        this.pendingSum = pendingSum;
        this.overdueCount = overdueCount;
        this.overdueSum = overdueSum;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceStats)) {
            return false;
        }
        InvoiceStats stats = (InvoiceStats) obj;
        // Double.compare is used instead of ==, so NaN sums count as equal to each other while 0.0
        // and -0.0 count as different, matching Double.hashCode.
        if (this.totalCount == stats.totalCount && Double.compare(this.totalSum, stats.totalSum) == 0 && this.paidCount == stats.paidCount && Double.compare(this.paidSum, stats.paidSum) == 0 && this.pendingCount == stats.pendingCount && Double.compare(this.pendingSum, stats.pendingSum) == 0 && this.overdueCount == stats.overdueCount && Double.compare(this.overdueSum, stats.overdueSum) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in with a factor of 31 in declaration order, keeping
        // hashCode consistent with equals.
        int result = Integer.hashCode(this.totalCount) * 31;
        result = (Double.hashCode(this.totalSum) + result) * 31;
        result = (Integer.hashCode(this.paidCount) + result) * 31;
        result = (Double.hashCode(this.paidSum) + result) * 31;
        result = (Integer.hashCode(this.pendingCount) + result) * 31;
        result = (Double.hashCode(this.pendingSum) + result) * 31;
        result = (Integer.hashCode(this.overdueCount) + result) * 31;
        return Double.hashCode(this.overdueSum) + result;
    }

    @Override
    public final String toString() {
        return "Stats(totalCount=" + this.totalCount + ", totalSum=" + this.totalSum + ", paidCount=" + this.paidCount + ", paidSum=" + this.paidSum + ", pendingCount=" + this.pendingCount + ", pendingSum=" + this.pendingSum + ", overdueCount=" + this.overdueCount + ", overdueSum=" + this.overdueSum + ")";
    }
}
