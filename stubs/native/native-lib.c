// Stand-in for the app's libnative-lib.so, an Android library that cannot load on the JVM: only
// EncryptUtil.encryptString, which signs request parameters. It returns the lowercase hex MD5 of
// the UTF-8 text, hashed again as hex text `times` more times. MD5 is written from RFC 1321.
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static const uint32_t T[64] = {
  0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
  0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
  0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
  0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
  0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
  0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
  0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
  0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int S[4][4] = {{7, 12, 17, 22}, {5, 9, 14, 20}, {4, 11, 16, 23}, {6, 10, 15, 21}};

/** Writes the MD5 of msg[0..len) as 32 lowercase hex digits and a NUL to hex. */
static void md5_hex(const unsigned char *msg, size_t len, char hex[33]) {
  uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
  size_t blocks = (len + 8) / 64 + 1, end = blocks * 64;
  for (size_t b = 0; b < blocks; b++) {
    uint32_t w[16] = {0};
    // The message, a 1 bit, zeros, then its length in bits, little-endian, in the last 8 bytes.
    for (int i = 0; i < 64; i++) {
      size_t p = b * 64 + i;
      unsigned c = p < len ? msg[p] : p == len ? 0x80 : 0;
      if (p >= end - 8) c = (uint8_t)(((uint64_t)len << 3) >> (8 * (p - (end - 8))));
      w[i / 4] |= (uint32_t)c << (8 * (i % 4));
    }
    uint32_t a = h[0], x = h[1], y = h[2], z = h[3];
    for (int i = 0; i < 64; i++) {
      uint32_t f;
      int g;
      switch (i / 16) {
        case 0: f = (x & y) | (~x & z); g = i; break;
        case 1: f = (z & x) | (~z & y); g = (5 * i + 1) % 16; break;
        case 2: f = x ^ y ^ z; g = (3 * i + 5) % 16; break;
        default: f = y ^ (x | ~z); g = (7 * i) % 16;
      }
      f += a + T[i] + w[g];
      int s = S[i / 16][i % 4];
      a = z; z = y; y = x;
      x += (f << s) | (f >> (32 - s));
    }
    h[0] += a; h[1] += x; h[2] += y; h[3] += z;
  }
  for (int i = 0; i < 16; i++) {
    unsigned c = (h[i / 4] >> (8 * (i % 4))) & 0xff;
    hex[2 * i] = "0123456789abcdef"[c >> 4];
    hex[2 * i + 1] = "0123456789abcdef"[c & 15];
  }
  hex[32] = 0;
}

JNIEXPORT jstring JNICALL Java_com_seldedex_common_utils_EncryptUtil_encryptString(
    JNIEnv *env, jclass cls, jstring param, jint times) {
  if (param == NULL) return NULL;
  // Java's own UTF-8, as JNI's strings are modified UTF-8.
  jclass string = (*env)->GetObjectClass(env, param);
  jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
  jstring utf8 = (*env)->NewStringUTF(env, "UTF-8");
  jbyteArray bytes = (*env)->CallObjectMethod(env, param, getBytes, utf8);
  if ((*env)->ExceptionCheck(env)) return NULL;
  jsize len = (*env)->GetArrayLength(env, bytes);
  unsigned char *msg = malloc(len ? len : 1);
  if (msg == NULL) return NULL;
  (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)msg);
  char hex[33];
  md5_hex(msg, len, hex);
  free(msg);
  for (jint i = 0; i < times; i++) md5_hex((const unsigned char *)hex, 32, hex);
  return (*env)->NewStringUTF(env, hex);
}
