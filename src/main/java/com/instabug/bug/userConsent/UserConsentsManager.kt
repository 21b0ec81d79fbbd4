package com.instabug.bug.userConsent

import com.instabug.bug.configurations.BugReportingConfigurationsProvider

/**
 * Holds the consents that the app added, and gives them to the report screens while user
 * consents are available.
 */
class UserConsentsManager(private val configurations: BugReportingConfigurationsProvider) {

    private val consents = mutableListOf<UserConsent>()

    @Synchronized
    fun addUserConsent(consent: UserConsent) {
        consents.add(consent)
    }

    @Synchronized
    fun getConsents(): List<UserConsent> =
        if (configurations.isUserConsentAvailable()) consents.toList() else emptyList()
}
