package com.google.android.exoplayer2.video.y;

import com.google.android.exoplayer2.o2.z;

@z
interface f_2 {
}
