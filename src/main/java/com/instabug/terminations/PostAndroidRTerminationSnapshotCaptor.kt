package com.instabug.terminations

import android.content.Context
import com.instabug.commons.snapshot.CaptorConfigurations

/**
 * From Android R on, the OS records why the process ended, so the snapshot holds the app's
 * state only.
 */
internal class PostAndroidRTerminationSnapshotCaptor(
    configurations: CaptorConfigurations
) : AbstractTerminationSnapshotCaptor<TerminationSnapshot>(configurations) {

    override fun getSnapshot(ctx: Context, oldSnapshot: Any?): TerminationSnapshot =
        TerminationSnapshot.capture(ctx, oldSnapshot, emptyList())
}
