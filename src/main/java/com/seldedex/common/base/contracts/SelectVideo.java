/*
 * Contract that opens a content picker limited to video MIME types and returns the Uri of the
 * chosen item.
 */
package com.seldedex.common.base.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectVideo extends ActivityResultContract<Uri, Uri> {
    @CallSuper
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, @NonNull Uri param) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
    }

    @Nullable
    @Override
    public final Uri parseResult(int resultCode, @Nullable Intent intent) {
        // Gives null on a cancelled result or a missing Intent; otherwise it gives the Intent's
        // data Uri, which may itself be null.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return null;
        } else {
            return intent.getData();
        }
    }

    @Nullable
    @Override
    public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(@NonNull Context context,
                                                                                    @NonNull Uri param) {
        // Null means no result is available without launching, so the picker is always started.
        return null;
    }
}
