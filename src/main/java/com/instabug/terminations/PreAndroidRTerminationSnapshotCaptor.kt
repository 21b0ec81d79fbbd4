package com.instabug.terminations

import android.content.Context
import com.instabug.commons.IncidentDetectorsListener
import com.instabug.commons.IncidentDetectorsListenersRegistry
import com.instabug.commons.snapshot.CaptorConfigurations
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Before Android R the OS keeps no exit records, so the snapshot also notes the incidents that the
 * detectors reported while this captor ran: an end of the process that they explain is no
 * termination.
 */
internal class PreAndroidRTerminationSnapshotCaptor(
    configurations: CaptorConfigurations,
    private val detectorsListenersRegistry: IncidentDetectorsListenersRegistry
) : AbstractTerminationSnapshotCaptor<TerminationSnapshot>(configurations) {

    private val detections = CopyOnWriteArrayList<String>()

    private val detectionsListener = IncidentDetectorsListener { detections.add(it) }

    override fun start() {
        detectorsListenersRegistry.register(detectionsListener)
        super.start()
    }

    override fun shutdown() {
        super.shutdown()
        detectorsListenersRegistry.unregister(detectionsListener)
    }

    override fun getSnapshot(ctx: Context, oldSnapshot: Any?): TerminationSnapshot =
        TerminationSnapshot.capture(ctx, oldSnapshot, detections.toList())
}
