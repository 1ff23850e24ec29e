/*
 * Koin module that wires one database and one repository built on it. It also registers a
 * GlobalViewModel as a single bound to the application.
 */
package com.velvatra.cloudexplorer.di

import com.velvatra.cloudexplorer.database.ManagerDatabase
import com.velvatra.cloudexplorer.database.repository.ManagerRepository
import com.velvatra.cloudexplorer.database.repository.ManagerRepositoryImpl
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    single { ManagerDatabase.getInstance(androidApplication()) }
    // The cast registers the binding under ManagerRepository, so get() of that interface resolves
    // to this instance.
    single { ManagerRepositoryImpl(get()) as ManagerRepository }
    single { GlobalViewModel(androidApplication()) }
}
