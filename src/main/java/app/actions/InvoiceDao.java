/*
 * Stores and reads invoices, clients and reminders in a local SQLite database through one lazily
 * created helper, whose writable database every method opens via writableDatabase. Invoice reads
 * join each invoice to its client with the shared invoiceSelectSql text. readInvoice then turns
 * each row into an Invoice and needs the client_* aliases that text defines. The listing and
 * statistics methods first call markOverdueInvoices, so pending or sent invoices past their due
 * date are stored as overdue before they are counted or listed. Due dates are compared as
 * yyyy-MM-dd text, so string order is day order.
 */
package app.actions;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class InvoiceDao {
    /**
     * Created on first use by writableDatabase. Kotlin's lazy with no mode given is synchronized,
     * so concurrent first calls build a single helper.
     */
    public static final Lazy dbHelperLazy = LazyKt.lazy(DatabaseHelperFactory.INSTANCE);

    /**
     * Shared day-only format for due dates. With no zone set, it parses and formats in the
     * device's default time zone, so a parsed date is local midnight.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Base query for every invoice read. The client_name, client_email and client_phone aliases
     * are columns readInvoice requires. The LEFT JOIN keeps invoices whose client row is gone,
     * with those columns null.
     */
    public static final String invoiceSelectSql = "SELECT i.*, c.name AS client_name, c.email AS client_email, c.phone AS client_phone\nFROM invoices i LEFT JOIN clients c ON c.id = i.client_id";

    /**
     * Adds one reminders row and returns its new row id, or -1 when SQLiteDatabase.insert fails.
     * recipient, message and errorLog must be non-null. type and status are not checked and may be
     * stored as null. sent_at is not set here.
     */
    public static long insertReminder(long invoiceId, String type, String recipient, String message, String status, String errorLog) {

        Intrinsics.checkNotNullParameter(recipient, "recipient");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(errorLog, "errorLog");
        SQLiteDatabase database = writableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("invoice_id", Long.valueOf(invoiceId));
        contentValues.put("type", type);
        contentValues.put("recipient", recipient);
        contentValues.put("message", message);
        contentValues.put("status", status);
        contentValues.put("error_log", errorLog);
        return database.insert("reminders", null, contentValues);
    }

    /**
     * Whole days from the due date to today's local midnight: a due date three days back gives 3,
     * today gives 0 and a future date gives a negative count. An unparsable string, including the
     * empty one readInvoice makes from a NULL due_date, also gives 0, so it looks like a date due
     * today.
     */
    public static long daysSinceDue(String dueDate) {
        try {
            Date date = dateFormat.parse(dueDate);
            if (date != null) {
                long dueMillis = date.getTime();
                // today at midnight
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
                // both ends of the difference are local midnights.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                // 86400000 ms is one day; rounding absorbs the hour a daylight-saving change adds or takes.
                return Math.round((calendar.getTimeInMillis() - dueMillis) / 86400000.0);
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    public static SQLiteDatabase writableDatabase() {
        return ((InvoiceDatabaseHelper) dbHelperLazy.getValue()).getWritableDatabase();
    }

    /**
     * True when at least one reminder for this invoice has type sms, status sent and sent_at after
     * the cutoff. The cursor is closed even if reading it throws.
     */
    public static boolean hasRecentSmsReminder(long invoiceId) {
        // SMS reminders sent within the last three days
        long cutoff = System.currentTimeMillis() - 259200000;

        Cursor cursor = writableDatabase().rawQuery(
                "SELECT COUNT(*) FROM reminders WHERE invoice_id = ? AND type = ? AND status = 'sent' AND sent_at > ?",
                new String[]{String.valueOf(invoiceId), "sms", String.valueOf(cutoff)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Lists open invoices due within daysAhead days plus every overdue invoice, ordered by due
     * date. With daysAhead 7, the limit is today plus seven days: a pending invoice due on that
     * day is included, and one due a day later is not. daysAhead is narrowed to int.
     */
    public static ArrayList getInvoicesDueWithin(long daysAhead) {
        markOverdueInvoices();
        DateFormat formatter = dateFormat;
        String dueLimit = formatter.format(new Date());
        Intrinsics.checkNotNull(dueLimit);
        int days = (int) daysAhead;
        try {
            Calendar calendar = Calendar.getInstance();
            // Parsing the formatted text back gives today's local midnight. If anything here
            // throws, the limit stays at today.
            Date date = formatter.parse(dueLimit);
            if (date != null) {
                calendar.setTime(date);
                calendar.add(5, days);
                dueLimit = formatter.format(calendar.getTime());
                Intrinsics.checkNotNull(dueLimit);
            }
        } catch (Exception ignored) {
        }
        // The second half adds overdue invoices whatever their due date. The trailing ORDER BY
        // sorts the whole union by the due_date column.
        String query = invoiceSelectSql + " WHERE i.status IN ('pending','sent') AND i.due_date <= ? UNION ALL " + invoiceSelectSql + " WHERE i.status = 'overdue' ORDER BY due_date";
        ArrayList invoices = new ArrayList();
        Cursor cursor = writableDatabase().rawQuery(query, new String[]{dueLimit});
        try {
            while (cursor.moveToNext()) {
                invoices.add(readInvoice(cursor));
            }
        } finally {
            cursor.close();
        }
        // keep only the first row of each invoice id
        HashSet seenIds = new HashSet();
        ArrayList uniqueInvoices = new ArrayList();
        for (Object invoice : invoices) {
            if (seenIds.add(Long.valueOf(((Invoice) invoice).id))) {
                uniqueInvoices.add(invoice);
            }
        }
        return uniqueInvoices;
    }

    /**
     * Every stored reminder, newest first.
     */
    public static ArrayList getReminders() {
        ArrayList reminders = new ArrayList();
        // Rows with the same sent_at are ordered by id, highest first, so ties keep a stable
        // order.
        Cursor cursor = writableDatabase().rawQuery("SELECT * FROM reminders ORDER BY sent_at DESC, id DESC", null);
        try {
            while (cursor.moveToNext()) {
                reminders.add(new ReminderRecord(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.getLong(cursor.getColumnIndexOrThrow("invoice_id")), cursor.getString(cursor.getColumnIndexOrThrow("type")), cursor.getString(cursor.getColumnIndexOrThrow("recipient")), cursor.getString(cursor.getColumnIndexOrThrow("message")), cursor.getString(cursor.getColumnIndexOrThrow("status")), cursor.getString(cursor.getColumnIndexOrThrow("error_log")), cursor.getLong(cursor.getColumnIndexOrThrow("sent_at"))));
            }
            return reminders;
        } finally {
            cursor.close();
        }
    }

    public static ArrayList getClients() {
        ArrayList clients = new ArrayList();
        // NOCASE makes the name order ignore ASCII letter case.
        Cursor cursor = writableDatabase().rawQuery("SELECT * FROM clients ORDER BY name COLLATE NOCASE", null);
        try {
            while (cursor.moveToNext()) {
                clients.add(readClient(cursor));
            }
            return clients;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns every invoice when status is null, otherwise only those with exactly that status,
     * passed as a bound parameter. Both queries order by due date.
     */
    public static ArrayList getInvoicesByStatus(String status) {
        markOverdueInvoices();
        String query = invoiceSelectSql + (status == null ? " ORDER BY i.due_date" : " WHERE i.status = ? ORDER BY i.due_date");
        ArrayList invoices = new ArrayList();
        Cursor cursor = writableDatabase().rawQuery(query, status == null ? null : new String[]{status});
        try {
            while (cursor.moveToNext()) {
                invoices.add(readInvoice(cursor));
            }
            return invoices;
        } finally {
            cursor.close();
        }
    }

    /**
     * Only pending or sent invoices change, and paid ones stay as they are. The test is strict, so
     * an invoice due today stays open until the next day. An empty due_date string sorts before
     * any date and is also marked overdue, while a NULL one is not.
     */
    public static void markOverdueInvoices() {
        String today = dateFormat.format(new Date());
        writableDatabase().execSQL("UPDATE invoices SET status = 'overdue' WHERE status IN ('pending','sent') AND due_date < ?", new String[]{today});
    }

    /**
     * Maps one clients row. A NULL name makes the Kotlin check throw. NULL email, phone and
     * company become empty strings. getColumnIndexOrThrow throws when a column is absent from the
     * cursor.
     */
    public static Client readClient(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        if (email == null) {
            email = "";
        }
        String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
        if (phone == null) {
            phone = "";
        }
        String company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
        if (company == null) {
            company = "";
        }
        return new Client(id, name, email, phone, company);
    }

    /**
     * Maps one row of invoiceSelectSql. Client fields are empty when the LEFT JOIN found no
     * client, a NULL status reads as pending, and a NULL number makes the check throw.
     */
    public static Invoice readInvoice(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
        Intrinsics.checkNotNullExpressionValue(number, "getString(...)");
        long clientId = cursor.getLong(cursor.getColumnIndexOrThrow("client_id"));
        String clientName = cursor.getString(cursor.getColumnIndexOrThrow("client_name"));
        if (clientName == null) {
            clientName = "";
        }
        String clientEmail = cursor.getString(cursor.getColumnIndexOrThrow("client_email"));
        if (clientEmail == null) {
            clientEmail = "";
        }
        String clientPhone = cursor.getString(cursor.getColumnIndexOrThrow("client_phone"));
        if (clientPhone == null) {
            clientPhone = "";
        }
        double amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        if (description == null) {
            description = "";
        }
        String dueDate = cursor.getString(cursor.getColumnIndexOrThrow("due_date"));
        if (dueDate == null) {
            dueDate = "";
        }
        String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        if (status == null) {
            status = "pending";
        }
        return new Invoice(id, number, clientId, clientName, clientEmail, clientPhone, amount, description, dueDate, status, cursor.getLong(cursor.getColumnIndexOrThrow("created_at")));
    }

    /**
     * Writes the given status as is. Later, markOverdueInvoices only changes rows whose status is
     * pending or sent.
     */
    public static void updateInvoiceStatus(long invoiceId, String status) {
        writableDatabase().execSQL("UPDATE invoices SET status = ? WHERE id = ?", new String[]{status, String.valueOf(invoiceId)});
    }

    /**
     * Marks overdue invoices first so the figures match today, then runs four count-and-sum
     * queries. The pending figures cover both pending and sent. A row with any status other than
     * paid, pending, sent or overdue counts only toward the totals.
     */
    public static InvoiceStats getInvoiceStats() {
        markOverdueInvoices();
        Pair all = countAndSumInvoices(null);
        int totalCount = ((Number) all.getFirst()).intValue();
        double totalAmount = ((Number) all.getSecond()).doubleValue();
        Pair paid = countAndSumInvoices("status = 'paid'");
        int paidCount = ((Number) paid.getFirst()).intValue();
        double paidAmount = ((Number) paid.getSecond()).doubleValue();
        Pair pending = countAndSumInvoices("status = 'pending' OR status = 'sent'");
        int pendingCount = ((Number) pending.getFirst()).intValue();
        double pendingAmount = ((Number) pending.getSecond()).doubleValue();
        Pair overdue = countAndSumInvoices("status = 'overdue'");
        return new InvoiceStats(totalCount, totalAmount, paidCount, paidAmount, pendingCount, pendingAmount, ((Number) overdue.getFirst()).intValue(), ((Number) overdue.getSecond()).doubleValue());
    }

    public static final Pair countAndSumInvoices(String where) {
        // COALESCE turns the SUM over no rows, which SQL returns as NULL, into 0. where is
        // appended unquoted; callers here pass only fixed text.
        Cursor cursor = writableDatabase().rawQuery(where == null ? "SELECT COUNT(*), COALESCE(SUM(amount),0) FROM invoices" : "SELECT COUNT(*), COALESCE(SUM(amount),0) FROM invoices WHERE ".concat(where), null);
        try {
            // A COUNT query returns one row, so this branch only guards against a missing row by
            // reporting zero count and amount.
            if (!cursor.moveToFirst()) {
                return new Pair(Integer.valueOf(0), Double.valueOf(0.0d));
            }
            return new Pair(Integer.valueOf(cursor.getInt(0)), Double.valueOf(cursor.getDouble(1)));
        } finally {
            cursor.close();
        }
    }
}
