/*
 * STAND-IN, not the proprietary face engine: the image logic shared by the stand-ins
 * FaceMatchingNative.c and FaceAlgorithm.c. It is plain and computed from the pixels given:
 *  - a face is where the image has content: pixels whose grey differs from the border's mean grey;
 *    a blank (one-colour) image has none;
 *  - a template is a FE_SIDE x FE_SIDE grey thumbnail (area means) of the face box or the image;
 *  - the distance of two templates is 1 - their correlation (0 same, 1 unrelated, 2 inverted),
 *    and the score is 10000 * (1 - distance), at least 0, so the same picture scores 10000.
 */
#ifndef FACEENGINE_COMMON_H
#define FACEENGINE_COMMON_H

#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define FE_SIDE 16
#define FE_TPL_LEN (FE_SIDE * FE_SIDE)
#define FE_SCORE_MAX 10000
/* grey difference from the background that counts as content */
#define FE_CONTENT_DIFF 24

/* Raw pixels: rows of w pixels, c bytes each (1 grey, 3 BGR, 4 BGRA), stride bytes apart. */
typedef struct {
    const unsigned char *px;
    int w, h, c, stride;
} fe_img;

/* 1 when the buffer of len bytes holds such an image, else 0. */
static inline int fe_img_valid(const fe_img *im, long len) {
    return im->px != NULL && im->w > 0 && im->h > 0 && (im->c == 1 || im->c == 3 || im->c == 4)
        && im->stride >= im->w * im->c && (long) im->stride * (im->h - 1) + (long) im->w * im->c <= len;
}

static inline int fe_grey(const fe_img *im, int x, int y) {
    const unsigned char *p = im->px + (long) y * im->stride + (long) x * im->c;
    if (im->c == 1)
        return p[0];
    return (p[0] * 114 + p[1] * 587 + p[2] * 299) / 1000; /* B, G, R */
}

/* Mean grey of the outermost pixels: what the image shows around a face. */
static inline double fe_background(const fe_img *im) {
    double sum = 0;
    long n = 0;
    for (int x = 0; x < im->w; x++) {
        sum += fe_grey(im, x, 0) + fe_grey(im, x, im->h - 1);
        n += 2;
    }
    for (int y = 0; y < im->h; y++) {
        sum += fe_grey(im, 0, y) + fe_grey(im, im->w - 1, y);
        n += 2;
    }
    return sum / n;
}

/*
 * Finds the face as the bounding box of the content pixels; box = {x, y, w, h}. Returns its share
 * of content pixels in the image in 1/10000 (0 and box untouched when fewer than 1% of the pixels
 * differ from the background, i.e. no face).
 */
static inline int fe_face_box(const fe_img *im, int box[4]) {
    double bg = fe_background(im);
    int x0 = im->w, y0 = im->h, x1 = -1, y1 = -1;
    long n = 0;
    for (int y = 0; y < im->h; y++)
        for (int x = 0; x < im->w; x++)
            if (fabs(fe_grey(im, x, y) - bg) > FE_CONTENT_DIFF) {
                n++;
                if (x < x0) x0 = x;
                if (x > x1) x1 = x;
                if (y < y0) y0 = y;
                if (y > y1) y1 = y;
            }
    long area = (long) im->w * im->h;
    if (n * 100 < area || n == 0)
        return 0;
    box[0] = x0;
    box[1] = y0;
    box[2] = x1 - x0 + 1;
    box[3] = y1 - y0 + 1;
    return (int) (n * 10000 / area) > 0 ? (int) (n * 10000 / area) : 1;
}

/* Standard deviation of the grey values (0 on a blank image, at most 127.5). */
static inline double fe_contrast(const fe_img *im) {
    double s = 0, s2 = 0;
    long n = (long) im->w * im->h;
    for (int y = 0; y < im->h; y++)
        for (int x = 0; x < im->w; x++) {
            int g = fe_grey(im, x, y);
            s += g;
            s2 += (double) g * g;
        }
    double var = s2 / n - (s / n) * (s / n);
    return var > 0 ? sqrt(var) : 0;
}

/* Grey thumbnail (area means) of the region {x, y, w, h} of the image, into tpl[FE_TPL_LEN]. */
static inline void fe_template(const fe_img *im, const int box[4], unsigned char *tpl) {
    for (int ty = 0; ty < FE_SIDE; ty++)
        for (int tx = 0; tx < FE_SIDE; tx++) {
            int xa = box[0] + tx * box[2] / FE_SIDE, xb = box[0] + (tx + 1) * box[2] / FE_SIDE;
            int ya = box[1] + ty * box[3] / FE_SIDE, yb = box[1] + (ty + 1) * box[3] / FE_SIDE;
            if (xb <= xa) xb = xa + 1;
            if (yb <= ya) yb = ya + 1;
            long sum = 0, n = 0;
            for (int y = ya; y < yb && y < im->h; y++)
                for (int x = xa; x < xb && x < im->w; x++) {
                    sum += fe_grey(im, x, y);
                    n++;
                }
            tpl[ty * FE_SIDE + tx] = (unsigned char) (n ? sum / n : 0);
        }
}

/* 1 - correlation of two templates of n bytes: 0 alike, 1 unrelated (or flat), up to 2. */
static inline double fe_distance(const unsigned char *a, const unsigned char *b, int n) {
    double ma = 0, mb = 0, sab = 0, saa = 0, sbb = 0;
    for (int i = 0; i < n; i++) {
        ma += a[i];
        mb += b[i];
    }
    ma /= n;
    mb /= n;
    for (int i = 0; i < n; i++) {
        sab += (a[i] - ma) * (b[i] - mb);
        saa += (a[i] - ma) * (a[i] - ma);
        sbb += (b[i] - mb) * (b[i] - mb);
    }
    if (saa <= 0 || sbb <= 0)
        return 1.0;
    return 1.0 - sab / sqrt(saa * sbb);
}

/* Score 0..FE_SCORE_MAX from the distance of two templates. */
static inline int fe_score(const unsigned char *a, const unsigned char *b, int n) {
    double s = FE_SCORE_MAX * (1.0 - fe_distance(a, b, n));
    return s < 0 ? 0 : (int) (s + 0.5);
}

/* Throws com.elridor.face.FaceAlgException(code); the caller returns right after. */
static inline void fe_throw(JNIEnv *env, int code) {
    jclass cls = (*env)->FindClass(env, "com/elridor/face/FaceAlgException");
    if (cls == NULL)
        return;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(I)V");
    jobject ex = (*env)->NewObject(env, cls, ctor, (jint) code);
    if (ex != NULL)
        (*env)->Throw(env, (jthrowable) ex);
}

#endif
