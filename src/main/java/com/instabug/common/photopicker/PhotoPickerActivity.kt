/*
 * Opens the system photo picker for images and videos and hands the picked uri back to the caller
 * as the result data before finishing. The launcher is registered in onCreate and launched only on
 * first creation.
 */
package com.instabug.common.photopicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.instabug.library._InstabugActivity
import com.instabug.library.util.StatusBarUtils

internal class PhotoPickerActivity : ComponentActivity(), _InstabugActivity {

    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    private fun initPicker() = registerForActivityResult(PickVisualMedia(), ::onUriReady)

    private fun onUriReady(uri: Uri?) {
        // The uri is null when nothing was picked, yet the result is still RESULT_OK, just with no
        // data.
        setResult(RESULT_OK, Intent().setData(uri))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarForDialog(this)

        pickMedia = initPicker()

        // A recreated activity gets the result of the picker that it launched before.
        if (savedInstanceState == null) pickMedia.launch(
            PickVisualMediaRequest(
                mediaType = PickVisualMedia.ImageAndVideo,
            )
        )
    }

}
