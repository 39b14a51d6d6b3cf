/**
 * Makes the package's parameters and return values non-null by default.
 */
@NonNullApi
package com.google.android.exoplayer2.video.spherical;

import com.google.android.exoplayer2.util.NonNullApi;
