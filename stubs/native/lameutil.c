// Stand-in for the app's JNI bridge to LAME (LameUtil), an Android library that can't load on the
// JVM: it hands each call on to Debian's libmp3lame.
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

JNIEXPORT void JNICALL Java_com_seldedex_common_utils_record_util_LameUtil_close(JNIEnv *env, jclass cls) {
  if (lame != NULL) {
    lame_close(lame);
    lame = NULL;
  }
}

JNIEXPORT void JNICALL Java_com_seldedex_common_utils_record_util_LameUtil_init(
    JNIEnv *env, jclass cls, jint inSampleRate, jint inChannel, jint outSampleRate, jint outBitrate,
    jint quality) {
  Java_com_seldedex_common_utils_record_util_LameUtil_close(env, cls);
  lame = lame_init();
  lame_set_in_samplerate(lame, inSampleRate);
  lame_set_num_channels(lame, inChannel);
  lame_set_out_samplerate(lame, outSampleRate);
  lame_set_brate(lame, outBitrate);
  lame_set_quality(lame, quality);
  if (inChannel == 1) lame_set_mode(lame, MONO);
  lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_seldedex_common_utils_record_util_LameUtil_encode(
    JNIEnv *env, jclass cls, jshortArray left, jshortArray right, jint samples, jbyteArray mp3) {
  if (lame == NULL) return -1;
  jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
  jshort *r = right != NULL && lame_get_num_channels(lame) == 2
      ? (*env)->GetShortArrayElements(env, right, NULL) : NULL;
  jsize size = (*env)->GetArrayLength(env, mp3);
  jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
  int n = lame_encode_buffer(lame, l, r != NULL ? r : l, samples, (unsigned char *) out, size);
  (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
  if (r != NULL) (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
  (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
  return n;
}

JNIEXPORT jint JNICALL Java_com_seldedex_common_utils_record_util_LameUtil_flush(
    JNIEnv *env, jclass cls, jbyteArray mp3) {
  if (lame == NULL) return -1;
  jsize size = (*env)->GetArrayLength(env, mp3);
  jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
  int n = lame_encode_flush(lame, (unsigned char *) out, size);
  (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
  return n;
}
