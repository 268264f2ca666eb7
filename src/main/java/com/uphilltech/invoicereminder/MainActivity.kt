/*
 * Builds the whole main screen in code as a vertical column: licence chip, a content frame, then
 * five tab buttons. Each tab is rebuilt from the database every time it is selected. Clicks on
 * buttons, text rows and list items go through listener classes that receive this activity and a
 * numeric action code. Longer work is launched in scope, which onDestroy cancels. The client and
 * invoice dialogs keep picked values in holders shared with their Save listeners, which read them
 * when Save is pressed.
 */
package com.uphilltech.invoicereminder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionClickListener
import app.actions.ActivityActionTask
import app.actions.CheckedChangeListener
import app.actions.Client
import app.actions.ClientPickerClickListener
import app.actions.FilterChangeListener
import app.actions.Invoice
import app.actions.InvoiceDao
import app.actions.LicenseManager
import app.actions.MainActionHandler
import app.actions.NavigationClickListener
import app.actions.NotifyOnSendSaver
import app.actions.RunnableClickListener
import app.actions.SaveDialogClickListener
import app.actions.SearchTextWatcher
import app.actions.SmsResultHandler
import app.actions.licenseButton
import app.actions.mainStartup
import app.actions.sendEmailCoroutine
import app.invoices.ActivityAdapter
import app.invoices.InvoiceAdapter
import app.invoices.InvoiceAdapter2
import app.util2.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import core.FilterItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import text.ValueHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The main screen: the licence chip above the current tab (dashboard, invoices, clients, reminder
 * history, settings), with the tab buttons below.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Main-thread coroutine scope for this screen's sends, licence checks and startup work; it
     * lives until onDestroy cancels it.
     */
    @JvmField
    val scope = MainScope()

    /**
     * Status kept across rebuilds of the invoices tab. Null means all invoices, and each chip
     * compares its value with this to decide whether it starts checked.
     */
    @JvmField
    var statusFilter: String? = null

    /**
     * Strict parser for stored dates. Being non-lenient, a month 13 or a day 32 fails instead of
     * rolling over, and the US locale keeps the digits ASCII.
     */
    @JvmField
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }

    @JvmField
    val displayDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    /**
     * Index of the tab on screen, which refresh reuses to rebuild the same one.
     */
    private var tab = DEFAULT_TAB
    private lateinit var content: FrameLayout
    private lateinit var licenseChip: Chip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = FrameLayout(this)
        licenseChip = Chip(this)
        val nav = LinearLayout(this)
        listOf("Home", "Invoices", "Clients", "History", "Settings").forEachIndexed { i, label ->
            nav.addView(button(label) { selectTab(i) }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(column(licenseChip, content, nav))
        // Set after the frame joins the column: zero height with weight 1 makes it take all the
        // space left between the chip and the nav row.
        content.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        updateLicenseChip()
        selectTab(DEFAULT_TAB)
        // Reminders need the SMS and notification permissions granted at run time.
        val missing = arrayOf(Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS)
            .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // Asks with request code 1, and only for permissions not yet granted, so a launch with
        // both already granted shows no prompt.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1)
        // Startup work runs after the first tab is drawn and is cancelled with the scope if the
        // activity is destroyed first.
        scope.launch { mainStartup() }
    }

    override fun onDestroy() {
        // Cancels every coroutine started in scope, including pending email sends and licence
        // checks, before the activity goes away.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Replaces the frame's content with a freshly built tab, so each selection rereads the
     * database. Any index other than 0 to 3 shows settings.
     */
    fun selectTab(index: Int) {
        tab = index
        content.removeAllViews()
        content.addView(
            when (index) {
                0 -> dashboardTab()
                1 -> invoicesTab()
                2 -> clientsTab()
                3 -> historyTab()
                else -> settingsTab()
            }
        )
    }

    /**
     * Rebuilds the current tab from scratch, which also clears any typed search text.
     */
    fun refresh() = selectTab(tab)

    fun refreshList() = refresh()

    fun showSnackbar(message: String) = Snackbar.make(content, message, Snackbar.LENGTH_LONG).show()

    fun performHaptic() {
        window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * Gate for the send actions: when the licence is not valid it tells the user and returns
     * false, so callers simply return.
     */
    fun ensureLicensed(): Boolean {
        if (LicenseManager.isLicenseValid()) return true
        showSnackbar("A valid license is required")
        return false
    }

    fun updateLicenseChip() {
        licenseChip.text = if (LicenseManager.isLicenseValid()) "Licensed · expires ${LicenseManager.getLicenseExpiryText()}" else "Unlicensed"
    }

    // A Calendar for a yyyy-MM-dd date, else null.
    fun parseIsoDate(text: String): Calendar? {
        // The regex requires exactly 4, 2 and 2 digits over the whole text. parse alone does not
        // check this: it accepts a one-digit month and ignores trailing characters.
        if (!Regex("\\d{4}-\\d{2}-\\d{2}").matches(text)) return null
        return try {
            // When parse does not throw its result is non-null, so the !! holds. A day past the
            // month's end throws and yields null.
            Calendar.getInstance().apply { time = isoDateFormat.parse(text)!! }
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Builds the reminder with the configured sender name and texts it to the invoice's client
     * phone. SmsResultHandler is handed the outcome together with the text sent.
     */
    fun sendSmsReminder(inv: Invoice) {
        if (!ensureLicensed()) return
        val text = AppUtils.buildReminderMessage(inv, app.util.AppUtils.getSmtpFromName())
        AppUtils.sendSms(this, inv.clientPhone, text, SmsResultHandler(inv, text, this))
    }

    fun sendEmailReminder(inv: Invoice) {
        if (!ensureLicensed()) return
        // The message is HTML-escaped, so a < or & in a name or description shows literally in the
        // email body.
        val html = "<p>${TextUtils.htmlEncode(AppUtils.buildReminderMessage(inv, app.util.AppUtils.getSmtpFromName()))}</p>"
        // The send runs in scope, so leaving the screen cancels it.
        scope.launch { sendEmailCoroutine(inv, "Payment reminder: invoice #${inv.number}", html) }
    }

    /**
     * One dialog serves both add and edit: a null client gives empty fields and the Add title.
     * SaveDialogClickListener reads the four fields when Save is pressed; Cancel only closes the
     * dialog.
     */
    fun showClientDialog(client: Client?) {
        val name = field("Name", client?.name)
        val email = field("Email", client?.email)
        val phone = field("Phone", client?.phone)
        val company = field("Company", client?.company)
        AlertDialog.Builder(this)
            .setTitle(if (client == null) "Add client" else "Edit client")
            .setView(column(name, email, phone, company))
            .setPositiveButton("Save", SaveDialogClickListener(name, this, client, email, phone, company))
            .setNegativeButton("Cancel", null).show()
    }

    fun showInvoiceDialog(inv: Invoice?) {
        // The picked client lives in holders because the picker listener writes them and the Save
        // listener reads them later; 0 is the id before any pick.
        val selectedClientId = Ref.LongRef().apply { element = inv?.clientId ?: 0L }
        val selectedClientName = ValueHolder().apply { value = inv?.clientName }
        // Not focusable, so a tap opens the client picker instead of the keyboard. The client list
        // passed to the picker is read once, when the dialog opens.
        val clientField = field("Client", inv?.clientName).apply { isFocusable = false }
        clientField.setOnClickListener(ClientPickerClickListener(InvoiceDao.getClients(), this, selectedClientId, selectedClientName, clientField))
        val dueField = field("Due date (yyyy-MM-dd)", inv?.dueDate)
        dueField.setOnClickListener(ActionClickListener(this, 0, dueField))
        val amount = field("Amount", inv?.amount?.toString())
        val description = field("Description", inv?.description)
        AlertDialog.Builder(this)
            .setTitle(if (inv == null) "New invoice" else "Edit invoice #${inv.number}")
            .setView(column(clientField, dueField, amount, description))
            .setPositiveButton("Save", SaveDialogClickListener(amount, selectedClientId, this, dueField, inv, description))
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Builds four rows of count and sum from one stats query. Tapping row i's count sends action
     * 3+i and its sum 7+i, so All maps to 3 and 7 and Overdue to 6 and 10.
     */
    private fun dashboardTab(): View {
        val stats = InvoiceDao.getInvoiceStats()
        val figures = listOf(
            Triple("All", stats.totalCount, stats.totalSum),
            Triple("Paid", stats.paidCount, stats.paidSum),
            Triple("Pending", stats.pendingCount, stats.pendingSum),
            Triple("Overdue", stats.overdueCount, stats.overdueSum)
        )
        val page = column()
        figures.forEachIndexed { i, (label, count, sum) ->
            page.addView(LinearLayout(this).apply {
                addView(text("$label: $count", ActivityActionTask(this@MainActivity, 3 + i)), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(text(AppUtils.formatCurrency(sum), ActivityActionTask(this@MainActivity, 7 + i)))
            })
        }
        page.addView(button("Add client", ActivityActionTask(this, 0)))
        page.addView(button("New invoice", ActivityActionTask(this, 12)))
        page.addView(button("All invoices", ActivityActionTask(this, 2)))
        page.addView(button("Run reminders now", ActivityActionTask(this, 14)))
        page.addView(button("Check for update", ActivityActionTask(this, 15)))
        return page
    }

    private fun invoicesTab(): View {
        val invoices = InvoiceDao.getInvoicesByStatus(statusFilter)
        val filters = listOf(FilterItem("All", null), FilterItem("Pending", "pending"), FilterItem("Paid", "paid"), FilterItem("Overdue", "overdue"))
        val listener = FilterChangeListener(filters, this)
        val chips = ChipGroup(this).apply { isSingleSelection = true }
        filters.forEachIndexed { i, filter ->
            chips.addView(Chip(this).apply {
                // Chip ids are 1000 plus the filter's index, so Paid gets 1002, and that id is
                // what the listener receives.
                id = 1000 + i
                text = filter.label
                isCheckable = true
                // A chip starts checked when its value equals statusFilter, so with no filter the
                // All chip, whose value is null, is checked.
                isChecked = filter.value == statusFilter
                setOnCheckedChangeListener { _, isChecked -> listener.onSelectionChanged(id, isChecked) }
            })
        }
        val list = recycler(InvoiceAdapter2(false, MainActionHandler(this, 3), MainActionHandler(this, 4), MainActionHandler(this, 5), MainActionHandler(this, 6), MainActionHandler(this, 7), MainActionHandler(this, 2), 0), invoices)
        // Search works on the list loaded here; the watcher gets the invoices, the recycler and
        // mode 1, where the clients tab passes 0.
        val search = field("Search invoices", null).apply { addTextChangedListener(SearchTextWatcher(invoices, list, 1)) }
        return column(HorizontalScrollView(this).apply { addView(chips) }, search, button("New invoice", ActivityActionTask(this, 13)), list)
    }

    private fun clientsTab(): View {
        val clients = InvoiceDao.getClients()
        val list = recycler(InvoiceAdapter(MainActionHandler(this, 0), MainActionHandler(this, 1)), clients)
        val search = field("Search clients", null).apply { addTextChangedListener(SearchTextWatcher(clients, list, 0)) }
        return column(search, button("Add client", ActivityActionTask(this, 1)), list)
    }

    /**
     * History lists what getReminders returns, with no search or filter.
     */
    private fun historyTab(): View = column(recycler(ActivityAdapter(ActivityAdapter.diffCallback), InvoiceDao.getReminders()))

    private fun settingsTab(): View {
        // Reads the same inv_reminder_settings file as ReminderService.
        val prefs = AppUtils.getApp().getSharedPreferences("inv_reminder_settings", MODE_PRIVATE)
        val activate = MaterialButton(this).apply { text = "Activate license" }
        // The button is disabled and relabelled before the check starts, so a second tap cannot
        // launch a second check. licenseButton receives the button itself.
        activate.setOnClickListener(RunnableClickListener({
            activate.isEnabled = false
            activate.text = "Checking…"
            scope.launch { licenseButton(activate) }
        }, 0))
        val autoReminders = SwitchMaterial(this).apply {
            text = "Automatic reminders"
            // Defaults when the keys were never written: automatic reminders off, notify-on-send
            // on.
            isChecked = prefs.getBoolean("auto_reminders_enabled", false)
            setOnCheckedChangeListener(CheckedChangeListener(0, MainActionHandler(this@MainActivity, 8)))
        }
        val notifyOnSend = SwitchMaterial(this).apply {
            text = "Notify when a reminder is sent"
            isChecked = prefs.getBoolean("notify_on_send", true)
            setOnCheckedChangeListener(CheckedChangeListener(0, NotifyOnSendSaver.instance))
        }
        return column(activate, autoReminders, notifyOnSend, button("Run reminders now", ActivityActionTask(this, 14)), button("Check for update", ActivityActionTask(this, 15)))
    }

    private fun column(vararg views: View) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(24, 24, 24, 24)
        views.forEach { addView(it) }
    }

    /**
     * Attaches the adapter, then submits the items. The unchecked cast is needed because the items
     * arrive as List<*>. Zero height with weight 1 lets the list fill the rest of its column.
     */
    private fun recycler(adapter: ListAdapter<*, *>, items: List<*>) = RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(this@MainActivity)
        this.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        (adapter as ListAdapter<Any?, *>).submitList(items)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
    }

    private fun field(hint: String, value: String?) = TextInputEditText(this).apply {
        this.hint = hint
        setText(value)
    }

    /**
     * Buttons route clicks through NavigationClickListener with mode 0, where text rows use mode
     * 1.
     */
    private fun button(label: String, action: () -> Any?) = MaterialButton(this).apply {
        text = label
        setOnClickListener(NavigationClickListener(this@MainActivity, action, 0))
    }

    private fun text(label: String, action: () -> Any?) = TextView(this).apply {
        text = label
        textSize = 18f
        setPadding(8, 16, 8, 16)
        setOnClickListener(NavigationClickListener(this@MainActivity, action, 1))
    }

    companion object {
        /**
         * The tab shown at launch, 0, is the dashboard.
         */
        const val DEFAULT_TAB = 0

        @JvmStatic
        fun formatCurrency(amount: Double) = AppUtils.formatCurrency(amount)

        @JvmStatic
        fun showInvoiceDialog(activity: MainActivity, inv: Invoice?) = activity.showInvoiceDialog(inv)
    }
}
