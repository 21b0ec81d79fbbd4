package com.instabug.terminations

import android.content.Context
import com.instabug.commons.snapshot.AbstractCaptor
import com.instabug.commons.snapshot.Captor
import com.instabug.commons.snapshot.CaptorConfigurations
import com.instabug.commons.snapshot.readSerializableAsAny
import com.instabug.commons.snapshot.writeSerializable
import com.instabug.commons.utils.isAtLeastRunningR
import com.instabug.terminations.cache.TerminationsCacheDir.Companion.getOldTerminationSnapshotFile
import com.instabug.terminations.cache.TerminationsCacheDir.Companion.getTerminationSnapshotFile
import com.instabug.terminations.cache.TerminationsCacheDir.Companion.markSnapshotFileAsOld
import com.instabug.terminations.di.ServiceLocator
import java.io.File
import java.io.Serializable
import java.util.concurrent.ScheduledExecutorService

/**
 * Base type of termination snapshot [Captor]s with extended capabilities like writer and reader of snapshot files.
 * The writing/reading logic is defined here to be shared among the [Captor] implementations.
 */
abstract class AbstractTerminationSnapshotCaptor<T : TerminationSnapshot>(
    private val configurations: CaptorConfigurations
) : AbstractCaptor(configurations.scheduler) {

    object Factory {
        operator fun invoke(
            ctxGetter: () -> Context? = ServiceLocator::appCtx,
            savingDirectoryGetter: () -> File? = ServiceLocator.terminationsCacheDir::fileDirectory,
            scheduler: ScheduledExecutorService = ServiceLocator.coreScheduler
        ): Captor {
            val configurations = CaptorConfigurations(ctxGetter, savingDirectoryGetter, scheduler)
            // Android R and newer get PostAndroidRTerminationSnapshotCaptor; older versions also
            // need the detectors listeners registry.
            return if (isAtLeastRunningR()) {
                PostAndroidRTerminationSnapshotCaptor(configurations = configurations)
            } else {
                PreAndroidRTerminationSnapshotCaptor(
                    configurations = configurations,
                    detectorsListenersRegistry = ServiceLocator.detectorsListenersRegistry
                )
            }
        }
    }

    final override val id: Int = ID

    final override val capturingPeriod: Long = CAPTURING_PERIOD_MILLS

    /**
     * Called on each capture interval and customized by the different implementation.
     *
     * @param ctx The context of the app.
     * @param oldSnapshot The previous snapshot that was captured.
     */
    abstract fun getSnapshot(ctx: Context, oldSnapshot: Any?): T

    /**
     * Called on each capture interval.
     * Capturing is skipped when the current thread is interrupted, so the subclass [getSnapshot]
     * implementations don't have to check for it.
     */
    final override fun capture() {
        // An interrupted thread skips this capture, leaving snapshot files untouched.
        if (Thread.currentThread().isInterrupted) {
            return
        }

        internalCapture { ctx, oldSnapshot -> getSnapshot(ctx, oldSnapshot) }
    }

    fun internalCapture(snapshotGetter: (Context, Any?) -> TerminationSnapshot) {
        // Without a saving directory nothing is captured or rotated.
        val dir = configurations.savingDirectory ?: return

        // The current snapshot is renamed to the old one first, so getSnapshot can read it as the
        // previous snapshot.
        val snapFile = getTerminationSnapshotFile(dir)?.takeIf { it.exists() }
        snapFile?.markSnapshotFileAsOld()

        configurations.ctx?.let { ctx ->
            val targetSnapFile = dir.takeIf { it.exists() } ?: dir.also { it.mkdirs() }
            // Null when no old snapshot file exists, such as on the first capture.
            val oldSnapshot =
                getOldTerminationSnapshotFile(targetSnapFile)
                    .takeIf { it?.exists() == true }
                    ?.let { oldSnapFile -> oldSnapFile.readSerializableAsAny() }

            val snapshot = snapshotGetter(ctx, oldSnapshot)
            // The snapshot must be Serializable, or this cast throws ClassCastException.
            getTerminationSnapshotFile(targetSnapFile)?.writeSerializable(snapshot as Serializable)
        }

        // The old file is removed even when no context was available and no new snapshot was
        // written.
        getOldTerminationSnapshotFile(dir)?.takeIf { it.exists() }?.delete()
    }

    companion object {
        const val ID = 2
        const val CAPTURING_PERIOD_MILLS: Long = 2
    }
}
