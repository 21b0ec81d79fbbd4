package com.instabug.library.core.eventbus.coreeventbus

/**
 * Events that the core SDK sends to its modules.
 */
sealed class IBGSdkCoreEvent {

    data object NetworkActivated : IBGSdkCoreEvent()

    data object EncryptionStateChanged : IBGSdkCoreEvent()

    /** The state of one or more features changed. */
    data object Features : IBGSdkCoreEvent()

    /** The features response (JSON) was fetched from the backend. */
    data class FeaturesFetched(val response: String) : IBGSdkCoreEvent()

    /** The repro modes per module key changed. */
    data class ReproState(val modesMap: MutableMap<Int, Int>) : IBGSdkCoreEvent()

    sealed class Session : IBGSdkCoreEvent() {
        data object SessionStarted : Session()
        data object SessionFinished : Session()
    }

    sealed class User : IBGSdkCoreEvent() {
        data object LoggedIn : User()
        data object LoggedOut : User()
    }
}
