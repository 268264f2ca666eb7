/*
 * Stores the running Application in instance before the licence sync starts, so code reached from
 * onCreate can already read it.
 */
package com.uphilltech.invoicereminder

import android.app.Application
import app.actions.startLicenseSync

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Best-effort licence refresh at start-up.
        startLicenseSync()
    }

    companion object {
        lateinit var instance: App
    }
}
