/*
 * Activity-result contract that launches the caller's Intent unchanged and returns the "resultPic"
 * string extra of a successful result.
 */
package com.seldedex.common.base.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomCropPicture extends ActivityResultContract<Intent, String> {
    @CallSuper
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
        return input;
    }

    @Nullable
    @Override
    public final String parseResult(int resultCode, @Nullable Intent intent) {
        // A cancelled result or a missing Intent gives an empty string; a successful result
        // without the extra gives null.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return "";
        } else {
            return intent.getStringExtra("resultPic");
        }
    }

    @Nullable
    @Override
    public final SynchronousResult<String> getSynchronousResult(@NonNull Context context, @NonNull Intent input) {
        // Null means no result is available without launching, so the Intent is always started.
        return null;
    }
}
