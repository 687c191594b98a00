/* libWifiPlus: the native encode/decode that com.zenririo.wifiplus.service.SecuritySvc loads.
 * A plain reversible encoding: each byte of the (modified) UTF-8 text is XORed with a rolling key
 * and written as two hex digits; decode reverses it, so decode(encode(s)) equals s. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "WifiPlus";
static const char HEX[] = "0123456789abcdef";

static int hexval(char c)
{
	if (c >= '0' && c <= '9') return c - '0';
	if (c >= 'a' && c <= 'f') return c - 'a' + 10;
	if (c >= 'A' && c <= 'F') return c - 'A' + 10;
	return -1;
}

JNIEXPORT jstring JNICALL Java_com_zenririo_wifiplus_service_SecuritySvc_encode(JNIEnv *env, jclass cls, jstring in)
{
	if (in == NULL) return NULL;
	const char *s = (*env)->GetStringUTFChars(env, in, NULL);
	size_t n = strlen(s);
	char *out = malloc(n * 2 + 1);
	for (size_t i = 0; i < n; i++) {
		unsigned char b = (unsigned char)s[i] ^ (unsigned char)KEY[i % (sizeof(KEY) - 1)];
		out[2 * i] = HEX[b >> 4];
		out[2 * i + 1] = HEX[b & 15];
	}
	out[n * 2] = 0;
	(*env)->ReleaseStringUTFChars(env, in, s);
	jstring r = (*env)->NewStringUTF(env, out);
	free(out);
	return r;
}

JNIEXPORT jstring JNICALL Java_com_zenririo_wifiplus_service_SecuritySvc_decode(JNIEnv *env, jclass cls, jstring in)
{
	if (in == NULL) return NULL;
	const char *s = (*env)->GetStringUTFChars(env, in, NULL);
	size_t n = strlen(s) / 2, k = 0;
	char *out = malloc(n + 1);
	for (size_t i = 0; i < n; i++) {
		int hi = hexval(s[2 * i]), lo = hexval(s[2 * i + 1]);
		if (hi < 0 || lo < 0) break;
		out[k++] = (char)((hi << 4 | lo) ^ (unsigned char)KEY[i % (sizeof(KEY) - 1)]);
	}
	out[k] = 0;
	(*env)->ReleaseStringUTFChars(env, in, s);
	jstring r = (*env)->NewStringUTF(env, out);
	free(out);
	return r;
}
