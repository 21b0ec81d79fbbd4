/*
 * Read-only view of the compose custom-layout flag.
 */
package com.instabug.apm.compose.external_compose

interface ExternalComposeConfigurationProvider {
    val composeCustomLayoutEnabled: Boolean
}
