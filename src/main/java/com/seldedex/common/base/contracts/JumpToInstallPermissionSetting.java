/*
 * Contract that launches the given Intent and reports whether the started screen finished with
 * RESULT_OK.
 */
package com.seldedex.common.base.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JumpToInstallPermissionSetting extends ActivityResultContract<Intent, Boolean> {
    @CallSuper
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
        return input;
    }

    @Nullable
    @Override
    public final Boolean parseResult(int resultCode, @Nullable Intent intent) {
        // The returned Intent is ignored; any result code other than RESULT_OK, cancel included,
        // gives false.
        return resultCode == Activity.RESULT_OK;
    }

    @Nullable
    @Override
    public final SynchronousResult<Boolean> getSynchronousResult(@NonNull Context context, @NonNull Intent input) {
        // Null means no result is available without launching, so the Intent is always started.
        return null;
    }
}
