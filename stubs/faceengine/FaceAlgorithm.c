/*
 * STAND-IN, not the proprietary face engine: libFaceAlgorithmJNI.so for com.elridor.face.FaceAlgorithm,
 * built by build.sh onto the classpath root, where the class's own loader finds it. Plain and small;
 * every result is computed from the input, with the shared image logic of common.h:
 *  - a face is a run of content columns (common.h) holding two dark spots, the eyes, in the left and
 *    right half of its upper part; pose, exposure, sharpness, eye and mouth openness and attributes
 *    are measured from the pixels around the eyes;
 *  - a feature (CFD) is the 4 bytes 'C','F','D',FE_SIDE and the grey thumbnail template of the face
 *    box set by the eyes; a person feature is several features one after another; the calls that
 *    take features also take decoded templates (FE_TPL_LEN bytes each); scores are common.h's
 *    template scores (0..FE_SCORE_MAX);
 *  - galleries and search engines are lists in memory, reached by handles 1, 2, ...;
 *  - licenseCode only derives a code from the licence file and this machine; it grants nothing.
 * Images are bytes rows width_step apart; bytes per pixel = width_step / width (1 grey, 3 BGR, 4 BGRA).
 * Errors throw FaceAlgException: -1 bad argument, -2 missing file, -3 no face, -4 bad handle, -5 bad index.
 */
#include "common.h"
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define FA_ERR_ARG -1
#define FA_ERR_FILE -2
#define FA_ERR_NOFACE -3
#define FA_ERR_HANDLE -4
#define FA_ERR_INDEX -5
#define FA_FEA_LEN (4 + FE_TPL_LEN)
#define FA_MAX_FACES 32
#define PKG "com/elridor/face/"

static const unsigned char FA_MAGIC[4] = {'C', 'F', 'D', FE_SIDE};

/* ---- JNI helpers (fields are read and written by name, whatever their access) ---- */

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}
static void seti(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetIntField(env, o, fid(env, o, n, "I"), v); }
static void setf(JNIEnv *env, jobject o, const char *n, double v) { (*env)->SetFloatField(env, o, fid(env, o, n, "F"), (jfloat) v); }
static int geti(JNIEnv *env, jobject o, const char *n) { return (*env)->GetIntField(env, o, fid(env, o, n, "I")); }
static float getf(JNIEnv *env, jobject o, const char *n) { return (*env)->GetFloatField(env, o, fid(env, o, n, "F")); }
static jobject geto(JNIEnv *env, jobject o, const char *n, const char *sig) { return (*env)->GetObjectField(env, o, fid(env, o, n, sig)); }
static void seto(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v) {
    (*env)->SetObjectField(env, o, fid(env, o, n, sig), v);
    (*env)->DeleteLocalRef(env, v);
}

static jobject newobj(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->DeleteLocalRef(env, c);
    return o;
}

static char *jstr(JNIEnv *env, jstring s) {
    if (s == NULL)
        return NULL;
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}
static char *gets_(JNIEnv *env, jobject o, const char *n) {
    jstring s = geto(env, o, n, "Ljava/lang/String;");
    char *r = jstr(env, s);
    (*env)->DeleteLocalRef(env, s);
    return r;
}

static jobject call(JNIEnv *env, jobject o, const char *cls, const char *m, const char *sig, ...) {
    va_list ap;
    jclass c = (*env)->FindClass(env, cls);
    jmethodID id = (*env)->GetMethodID(env, c, m, sig);
    (*env)->DeleteLocalRef(env, c);
    va_start(ap, sig);
    jobject r = (*env)->CallObjectMethodV(env, o, id, ap);
    va_end(ap);
    return r;
}
static int lsize(JNIEnv *env, jobject list) {
    if (list == NULL)
        return 0;
    jclass c = (*env)->FindClass(env, "java/util/List");
    int n = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, c, "size", "()I"));
    (*env)->DeleteLocalRef(env, c);
    return n;
}
static jobject lget(JNIEnv *env, jobject list, int i) { return call(env, list, "java/util/List", "get", "(I)Ljava/lang/Object;", i); }
static void ladd(JNIEnv *env, jobject list, jobject o) {
    jclass c = (*env)->FindClass(env, "java/util/List");
    (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z"), o);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, o);
}

static jobjectArray newarr(JNIEnv *env, const char *cls, int n) {
    jclass c = (*env)->FindClass(env, cls);
    jobjectArray a = (*env)->NewObjectArray(env, n, c, NULL);
    (*env)->DeleteLocalRef(env, c);
    return a;
}
static jbyteArray newbytes(JNIEnv *env, const unsigned char *p, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) p);
    return a;
}
static jintArray newints(JNIEnv *env, const int *p, int n) {
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n, (const jint *) p);
    return a;
}

/* ---- images ---- */

/* Copies the Java buffer into im (free the returned pointer); NULL and -1 thrown when it is no image. */
static unsigned char *fa_image(JNIEnv *env, jbyteArray buf, int w, int h, int ws, fe_img *im) {
    if (buf == NULL || w <= 0 || h <= 0 || ws < w) {
        fe_throw(env, FA_ERR_ARG);
        return NULL;
    }
    int c = ws / w >= 4 ? 4 : ws / w >= 3 ? 3 : 1;
    jsize len = (*env)->GetArrayLength(env, buf);
    unsigned char *px = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) px);
    *im = (fe_img) {px, w, h, c, ws};
    if (!fe_img_valid(im, len)) {
        free(px);
        fe_throw(env, FA_ERR_ARG);
        return NULL;
    }
    return px;
}
/* The same for a CgtImage (rows of w pixels of c bytes, no padding); NULL without throwing for null. */
static unsigned char *fa_cgt_image(JNIEnv *env, jobject img, fe_img *im) {
    if (img == NULL)
        return NULL;
    jbyteArray raw = geto(env, img, "rawBuffer", "[B");
    int w = geti(env, img, "w");
    unsigned char *px = fa_image(env, raw, w, geti(env, img, "h"), w * geti(env, img, "c"), im);
    (*env)->DeleteLocalRef(env, raw);
    return px;
}

static void fa_rgb(const fe_img *im, int x, int y, int *r, int *g, int *b) {
    const unsigned char *p = im->px + (long) y * im->stride + (long) x * im->c;
    if (im->c == 1)
        *r = *g = *b = p[0];
    else
        *b = p[0], *g = p[1], *r = p[2];
}
static int fa_content(const fe_img *im, double bg, int x, int y) { return fabs(fe_grey(im, x, y) - bg) > FE_CONTENT_DIFF; }

/* Keeps the box {x, y, w, h} inside the image, at least one pixel. */
static void fa_clip(const fe_img *im, int b[4]) {
    int x1 = b[0] + b[2], y1 = b[1] + b[3];
    b[0] = b[0] < 0 ? 0 : b[0] >= im->w ? im->w - 1 : b[0];
    b[1] = b[1] < 0 ? 0 : b[1] >= im->h ? im->h - 1 : b[1];
    x1 = x1 > im->w ? im->w : x1 <= b[0] ? b[0] + 1 : x1;
    y1 = y1 > im->h ? im->h : y1 <= b[1] ? b[1] + 1 : y1;
    b[2] = x1 - b[0];
    b[3] = y1 - b[1];
}
static fe_img fa_sub(const fe_img *im, const int b[4]) {
    return (fe_img) {im->px + (long) b[1] * im->stride + (long) b[0] * im->c, b[2], b[3], im->c, im->stride};
}
static double clamp100(double v) { return v < 0 ? 0 : v > 100 ? 100 : v; }

/* ---- faces ---- */

typedef struct {
    int box[4], eye[4], conf;
} fa_face;

/*
 * The eyes of the face in box b: the centroids of the dark content pixels (under 0.6 of the face's
 * mean grey) in the left and right half of the band 20%..55% down the box. Returns the eyes'
 * darkness against the face in percent (the face's confidence), 0 when a half has no eye-sized spot.
 */
static int fa_eyes(const fe_img *im, double bg, const int b[4], int eye[4]) {
    double m = 0, dark = 0;
    long n = 0, nd = 0;
    for (int y = b[1]; y < b[1] + b[3]; y++)
        for (int x = b[0]; x < b[0] + b[2]; x++)
            if (fa_content(im, bg, x, y)) {
                m += fe_grey(im, x, y);
                n++;
            }
    if (n == 0)
        return 0;
    m /= n;
    int ya = b[1] + b[3] / 5, yb = b[1] + b[3] * 55 / 100, xc = b[0] + b[2] / 2;
    for (int half = 0; half < 2; half++) {
        int xa = half ? xc : b[0], xe = half ? b[0] + b[2] : xc;
        double sx = 0, sy = 0;
        long k = 0;
        for (int y = ya; y < yb; y++)
            for (int x = xa; x < xe; x++) {
                int g = fe_grey(im, x, y);
                if (g < m * 0.6 && fa_content(im, bg, x, y)) {
                    sx += x;
                    sy += y;
                    dark += g;
                    k++;
                }
            }
        if (k < 3 || k * 4 > (long) (xe - xa) * (yb - ya))
            return 0;
        eye[half * 2] = (int) (sx / k + 0.5);
        eye[half * 2 + 1] = (int) (sy / k + 0.5);
        nd += k;
    }
    int conf = (int) ((m - dark / nd) * 100 / m + 0.5);
    return conf > 0 ? conf : 1;
}

/*
 * Faces inside roi (NULL: the whole image): the runs of columns holding content (within common.h's
 * content box) at least minSize wide, each cut to the rows holding content, that have eyes.
 */
static int fa_detect(const fe_img *im, const int *roi, int minSize, fa_face *out) {
    int r[4];
    if (!fe_face_box(im, r))
        return 0;
    if (roi != NULL) {
        int x1 = r[0] + r[2] < roi[0] + roi[2] ? r[0] + r[2] : roi[0] + roi[2];
        int y1 = r[1] + r[3] < roi[1] + roi[3] ? r[1] + r[3] : roi[1] + roi[3];
        r[0] = r[0] > roi[0] ? r[0] : roi[0];
        r[1] = r[1] > roi[1] ? r[1] : roi[1];
        r[2] = x1 - r[0];
        r[3] = y1 - r[1];
        if (r[2] <= 0 || r[3] <= 0)
            return 0;
    }
    double bg = fe_background(im);
    int n = 0, xa = -1;
    for (int x = r[0]; x <= r[0] + r[2]; x++) {
        int cnt = 0;
        for (int y = r[1]; x < r[0] + r[2] && y < r[1] + r[3]; y++)
            cnt += fa_content(im, bg, x, y);
        if (cnt >= 2 && xa < 0) {
            xa = x;
        } else if (cnt < 2 && xa >= 0) {
            fa_face f = {{xa, -1, x - xa, 0}, {0}, 0};
            for (int y = r[1]; y < r[1] + r[3]; y++) {
                int rc = 0;
                for (int i = xa; i < x; i++)
                    rc += fa_content(im, bg, i, y);
                if (rc >= 2) {
                    if (f.box[1] < 0)
                        f.box[1] = y;
                    f.box[3] = y - f.box[1] + 1;
                }
            }
            if (f.box[1] >= 0 && f.box[2] >= 8 && f.box[2] >= minSize && f.box[3] >= 8 && n < FA_MAX_FACES
                    && (f.conf = fa_eyes(im, bg, f.box, f.eye)) > 0)
                out[n++] = f;
            xa = -1;
        }
    }
    return n;
}

static int fa_largest(const fa_face *f, int n) {
    int best = 0;
    for (int i = 1; i < n; i++)
        if (f[i].box[2] * f[i].box[3] > f[best].box[2] * f[best].box[3])
            best = i;
    return best;
}

/* Measures taken around the eyes e = {xleft, yleft, xright, yright}. */
typedef struct {
    int fr[4];                          /* face region set by the eyes */
    double d, cx, cy;                   /* eye distance and midpoint */
    double roll, yaw, pitch;            /* degrees */
    double mean, range, sharp, noise;   /* grey mean and max - min, sharpness 0..100, share of speckles */
    double illum, sym;                  /* left/right grey difference, mirror difference 0..1 */
    double leOpen, reOpen, mouth;       /* dark share of eye and mouth windows, 0..1 */
    double skin, redL, redR;            /* skin-coloured share, red share of the eyes' dark pixels */
    double headW, headH;                /* content extent along the eye row and the middle column */
} fa_meas;

/* Share of pixels darker than t in the window of size w x h centred at (cx, cy); red share into *red. */
static double fa_dark(const fe_img *im, double cx, double cy, double w, double h, double t, double *red) {
    int b[4] = {(int) (cx - w / 2), (int) (cy - h / 2), (int) (w + 1), (int) (h + 1)};
    fa_clip(im, b);
    long k = 0, kr = 0;
    for (int y = b[1]; y < b[1] + b[3]; y++)
        for (int x = b[0]; x < b[0] + b[2]; x++)
            if (fe_grey(im, x, y) < t) {
                int r, g, bl;
                fa_rgb(im, x, y, &r, &g, &bl);
                k++;
                kr += r > 80 && r > 2 * g && r > 2 * bl;
            }
    if (red != NULL)
        *red = k ? (double) kr / k : 0;
    return (double) k / ((long) b[2] * b[3]);
}

static void fa_measure(const fe_img *im, const int e[4], fa_meas *m) {
    double bg = fe_background(im), dx = e[2] - e[0], dy = e[3] - e[1];
    memset(m, 0, sizeof *m);
    m->d = hypot(dx, dy) < 2 ? 2 : hypot(dx, dy);
    m->cx = (e[0] + e[2]) / 2.0;
    m->cy = (e[1] + e[3]) / 2.0;
    m->roll = atan2(dy, dx) * 180 / M_PI;
    int *fr = m->fr;
    fr[0] = (int) (m->cx - m->d);
    fr[1] = (int) (m->cy - 0.8 * m->d);
    fr[2] = (int) (2 * m->d);
    fr[3] = (int) (2.4 * m->d);
    fa_clip(im, fr);
    int xc = (int) m->cx, lo = 255, hi = 0;
    double sl = 0, sr = 0, grad = 0;
    long n = 0, nl = 0, nr = 0, ng = 0, spk = 0, skin = 0, nsym = 0;
    for (int y = fr[1]; y < fr[1] + fr[3]; y++)
        for (int x = fr[0]; x < fr[0] + fr[2]; x++) {
            int g = fe_grey(im, x, y);
            if (x + 1 < fr[0] + fr[2] && y + 1 < fr[1] + fr[3]) {
                grad += abs(fe_grey(im, x + 1, y) - g) + abs(fe_grey(im, x, y + 1) - g);
                ng++;
            }
            if (x > 0 && y > 0 && x + 1 < im->w && y + 1 < im->h) {
                int a = fe_grey(im, x - 1, y), b = fe_grey(im, x + 1, y), c = fe_grey(im, x, y - 1), d = fe_grey(im, x, y + 1);
                spk += (g > a + 20 && g > b + 20 && g > c + 20 && g > d + 20) || (g < a - 20 && g < b - 20 && g < c - 20 && g < d - 20);
            }
            int mx = (int) (2 * m->cx) - x;
            if (x < xc && mx >= 0 && mx < im->w) {
                m->sym += abs(fe_grey(im, mx, y) - g) / 255.0;
                nsym++;
            }
            if (!fa_content(im, bg, x, y))
                continue;
            int r, gg, b;
            fa_rgb(im, x, y, &r, &gg, &b);
            skin += r > 95 && gg > 40 && b > 20 && r > gg && r > b && r - (gg < b ? gg : b) > 15;
            m->mean += g;
            lo = g < lo ? g : lo;
            hi = g > hi ? g : hi;
            n++;
            if (x < xc)
                sl += g, nl++;
            else
                sr += g, nr++;
        }
    if (n == 0)
        return;
    m->mean /= n;
    m->range = hi - lo;
    m->sharp = clamp100(ng ? grad / ng * 20 : 0);
    m->noise = (double) spk / ((long) fr[2] * fr[3]);
    m->illum = nl && nr ? fabs(sl / nl - sr / nr) : 0;
    m->sym = nsym ? m->sym / nsym : 0;
    m->skin = (double) skin / n;
    double t = m->mean * 0.6;
    m->leOpen = fmin(1, fa_dark(im, e[0], e[1], m->d * 0.5, m->d * 0.3, t, &m->redL) / 0.35);
    m->reOpen = fmin(1, fa_dark(im, e[2], e[3], m->d * 0.5, m->d * 0.3, t, &m->redR) / 0.35);
    m->mouth = fmin(1, fa_dark(im, m->cx, m->cy + m->d, m->d * 0.8, m->d * 0.5, t, NULL) / 0.3);
    /* yaw: the eyes' midpoint against the middle of the head along the eye row; pitch: the eye row's
     * place down the head along the middle column (0.4 of the head's length when level) */
    int ix = xc < 0 ? 0 : xc >= im->w ? im->w - 1 : xc, iy = (int) m->cy < 0 ? 0 : (int) m->cy >= im->h ? im->h - 1 : (int) m->cy;
    int xl = ix, xr = ix, yt = iy, yb = iy;
    while (xl > 0 && fa_content(im, bg, xl - 1, iy)) xl--;
    while (xr + 1 < im->w && fa_content(im, bg, xr + 1, iy)) xr++;
    while (yt > 0 && fa_content(im, bg, ix, yt - 1)) yt--;
    while (yb + 1 < im->h && fa_content(im, bg, ix, yb + 1)) yb++;
    m->headW = xr - xl + 1;
    m->headH = yb - yt + 1;
    m->yaw = xr > xl ? (m->cx - (xl + xr) / 2.0) / ((xr - xl) / 2.0) * 90 : 0;
    m->pitch = yb > yt ? ((m->cy - yt) / (yb - yt) - 0.4) * 180 : 0;
}

/* The nine quality scores (0..100, blur to face size, as FaceQuality orders them); returns their mean. */
static int fa_scores(const fa_meas *m, int s[9]) {
    s[0] = (int) m->sharp;
    s[1] = (int) (100 - clamp100(m->noise * 1000));
    s[2] = (int) clamp100(m->mean * 100 / 80);
    s[3] = (int) clamp100((255 - m->mean) * 100 / 80);
    s[4] = (int) (100 - clamp100(m->illum));
    s[5] = (int) (100 - clamp100(fabs(m->roll) * 100 / 45));
    s[6] = (int) (100 - clamp100(fabs(m->pitch) * 100 / 45));
    s[7] = (int) (100 - clamp100(fabs(m->yaw) * 100 / 45));
    s[8] = (int) clamp100(m->d * 100 / 60);
    int sum = 0;
    for (int i = 0; i < 9; i++)
        sum += s[i];
    return sum / 9;
}

/* Eyes of a CgtEye (0 when null or any coordinate is negative, i.e. to be found). */
static int fa_eye_of(JNIEnv *env, jobject eye, int e[4]) {
    if (eye == NULL)
        return 0;
    e[0] = geti(env, eye, "xleft");
    e[1] = geti(env, eye, "yleft");
    e[2] = geti(env, eye, "xright");
    e[3] = geti(env, eye, "yright");
    return e[0] >= 0 && e[1] >= 0 && e[2] >= 0 && e[3] >= 0;
}

/* ---- engine state ---- */

static const char *FA_CFG[] = {"_fastMode", "_gpuTrack", "_gpuExtraction", "_distanceMode", "_minFaceSize", "_removeGlass",
        "_faceMatchStage", "_scoreNormalization", "_threadCount", "_verifyMethod", "_threadThreshold", "_trackMethod",
        "_maxHandleSize", "_minHandleSize", "_modelType", "_trackScale", "_trackForeground", "_gpuIndex", "_numa", "_maskMatching"};
#define FA_NCFG ((int) (sizeof FA_CFG / sizeof FA_CFG[0]))
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER; /* guards the config, liveness config, galleries and stores */
static int g_cfg[FA_NCFG], g_cfg_set;
static const char *FA_LV[] = {"filterBlur", "filterLowExposure", "filterHighExposure", "weightsEye", "weightsMouth",
        "weightsPoseYaw", "weightsPosePitch"};
static float g_lv[7];
static int g_lv_set;

/* The configured minimum face size, 0 until configured. */
static int fa_min_size(void) {
    pthread_mutex_lock(&mu);
    int n = g_cfg_set ? g_cfg[4] : 0;
    pthread_mutex_unlock(&mu);
    return n;
}
/* Faces of the image inside roi, at least the configured minimum face size wide. */
static int fa_faces(const fe_img *im, const int *roi, fa_face *out) {
    return fa_detect(im, roi, fa_min_size(), out);
}
/* Eyes given or else those of the largest face; 0 and -3 thrown when there is none. */
static int fa_eyes_or_find(JNIEnv *env, const fe_img *im, jobject eye, int e[4]) {
    fa_face f[FA_MAX_FACES];
    if (fa_eye_of(env, eye, e))
        return 1;
    int n = fa_faces(im, NULL, f);
    if (n == 0) {
        fe_throw(env, FA_ERR_NOFACE);
        return 0;
    }
    memcpy(e, f[fa_largest(f, n)].eye, sizeof f->eye);
    return 1;
}

/* ---- Java result objects ---- */

static jobject fa_jface(JNIEnv *env, const int b[4], const fa_meas *m, int conf) {
    jobject o = newobj(env, PKG "CgtFace");
    int s[9], x1 = b[0] + b[2] - 1, y1 = b[1] + b[3] - 1;
    int pose[3] = {(int) lround(m->roll), (int) lround(m->yaw), (int) lround(m->pitch)};
    static const char *cn[8] = {"_ulx", "_uly", "_urx", "_ury", "_brx", "_bry", "_blx", "_bly"};
    int cv[8] = {b[0], b[1], x1, b[1], x1, y1, b[0], y1};
    for (int i = 0; i < 8; i++)
        seti(env, o, cn[i], cv[i]);
    seto(env, o, "_poseAngle", "[I", newints(env, pose, 3));
    seti(env, o, "_size", b[2]);
    seti(env, o, "_confidence", conf);
    seti(env, o, "_quality", fa_scores(m, s));
    return o;
}

static void fa_set_eye(JNIEnv *env, jobject o, const int e[4]) {
    seti(env, o, "xleft", e[0]);
    seti(env, o, "yleft", e[1]);
    seti(env, o, "xright", e[2]);
    seti(env, o, "yright", e[3]);
}

static jobject fa_jeye(JNIEnv *env, const int e[4], const fa_meas *m, int conf) {
    jobject o = newobj(env, PKG "CgtEye");
    fa_set_eye(env, o, e);
    seti(env, o, "confidence", conf);
    seti(env, o, "lQuality", (int) (m->leOpen * 100));
    seti(env, o, "rQuality", (int) (m->reOpen * 100));
    return o;
}

static jobject fa_jdetail(JNIEnv *env, const fe_img *im, const int box[4], const int e[4], int conf, int track) {
    fa_meas m;
    fa_measure(im, e, &m);
    jobject d = newobj(env, PKG "FaceDetail");
    seto(env, d, "_face", "L" PKG "CgtFace;", fa_jface(env, box, &m, conf));
    seto(env, d, "_eye", "L" PKG "CgtEye;", fa_jeye(env, e, &m, conf));
    seti(env, d, "_trackID", track);
    seti(env, d, "_score", conf);
    return d;
}

/* Feature of the face whose eyes are e: magic and the template of the box 2d wide, 2.2d high. */
static void fa_feature(const fe_img *im, const int e[4], unsigned char fea[FA_FEA_LEN]) {
    fa_meas m;
    fa_measure(im, e, &m);
    int b[4] = {(int) (m.cx - m.d), (int) (m.cy - 0.6 * m.d), (int) (2 * m.d), (int) (2.2 * m.d)};
    fa_clip(im, b);
    memcpy(fea, FA_MAGIC, 4);
    fe_template(im, b, fea + 4);
}

/*
 * Templates of a feature buffer: features (magic + template) one after another, or decoded
 * templates. Returns their count and a malloc'd copy in *out, or -1 (and -1 thrown when thr).
 */
static int fa_templates(JNIEnv *env, jbyteArray a, unsigned char **out, int thr) {
    jsize len = a ? (*env)->GetArrayLength(env, a) : 0;
    int n = 0;
    unsigned char *p = malloc(len > 0 ? len : 1);
    if (len > 0)
        (*env)->GetByteArrayRegion(env, a, 0, len, (jbyte *) p);
    if (len > 0 && len % FA_FEA_LEN == 0) {
        n = len / FA_FEA_LEN;
        for (int i = 0; i < n; i++)
            if (memcmp(p + i * FA_FEA_LEN, FA_MAGIC, 4) != 0)
                n = 0;
        for (int i = 0; i < n; i++)
            memmove(p + i * FE_TPL_LEN, p + i * FA_FEA_LEN + 4, FE_TPL_LEN);
    }
    if (n == 0 && len > 0 && len % FE_TPL_LEN == 0)
        n = len / FE_TPL_LEN;
    if (n == 0) {
        free(p);
        if (thr)
            fe_throw(env, FA_ERR_ARG);
        return -1;
    }
    *out = p;
    return n;
}

/* Best score of template t against n templates. */
static int fa_best(const unsigned char *t, const unsigned char *tpl, int n) {
    int best = 0;
    for (int i = 0; i < n; i++) {
        int s = fe_score(t, tpl + i * FE_TPL_LEN, FE_TPL_LEN);
        best = s > best ? s : best;
    }
    return best;
}

/* ---- galleries and search engines: records in memory ---- */

typedef struct {
    char *id, *name, *group, **demo; /* demo: one value per demographic of the store */
    int ntpl;
    unsigned char *tpl;
} fa_rec;
typedef struct {
    int ndemo, n;
    char **dname;
    int *dmax, *dfuzzy;
    fa_rec *rec;
} fa_store;

static fa_store **g_stores, g_old; /* handles 1..g_nstores; g_old is the old global gallery */
static int g_nstores;

static fa_store *fa_store_of(JNIEnv *env, jlong h, int thr) {
    if (h >= 1 && h <= g_nstores && g_stores[h - 1] != NULL)
        return g_stores[h - 1];
    if (thr)
        fe_throw(env, FA_ERR_HANDLE);
    return NULL;
}

static jlong fa_create(JNIEnv *env, jobject list) {
    fa_store *s = calloc(1, sizeof *s);
    s->ndemo = lsize(env, list);
    s->dname = calloc(s->ndemo + 1, sizeof *s->dname);
    s->dmax = calloc(s->ndemo + 1, sizeof *s->dmax);
    s->dfuzzy = calloc(s->ndemo + 1, sizeof *s->dfuzzy);
    for (int i = 0; i < s->ndemo; i++) {
        jobject pd = lget(env, list, i);
        jobject type = geto(env, pd, "type", "Lcom/elridor/struct/DemographicFilterType;");
        jstring tn = type ? call(env, type, "java/lang/Enum", "name", "()Ljava/lang/String;") : NULL;
        char *t = jstr(env, tn);
        s->dname[i] = gets_(env, pd, "name");
        s->dmax[i] = geti(env, pd, "maxLength");
        s->dfuzzy[i] = t != NULL && strcmp(t, "FUZZY") == 0;
        free(t);
        (*env)->DeleteLocalRef(env, tn);
        (*env)->DeleteLocalRef(env, type);
        (*env)->DeleteLocalRef(env, pd);
    }
    pthread_mutex_lock(&mu);
    g_stores = realloc(g_stores, (g_nstores + 1) * sizeof *g_stores);
    g_stores[g_nstores++] = s;
    jlong h = g_nstores;
    pthread_mutex_unlock(&mu);
    return h;
}

static void fa_rec_free(fa_rec *r, int ndemo) {
    free(r->id);
    free(r->name);
    free(r->group);
    for (int i = 0; i < ndemo; i++)
        free(r->demo[i]);
    free(r->demo);
    free(r->tpl);
}
static void fa_del(fa_store *s, int i) {
    fa_rec_free(&s->rec[i], s->ndemo);
    memmove(s->rec + i, s->rec + i + 1, (s->n - i - 1) * sizeof *s->rec);
    s->n--;
}
static int fa_clear(fa_store *s) {
    int n = s->n;
    while (s->n > 0)
        fa_del(s, s->n - 1);
    return n;
}
static int fa_destroy(fa_store *s, jlong h) {
    int n = fa_clear(s);
    for (int i = 0; i < s->ndemo; i++)
        free(s->dname[i]);
    free(s->dname);
    free(s->dmax);
    free(s->dfuzzy);
    free(s->rec);
    free(s);
    g_stores[h - 1] = NULL;
    return n;
}

/* Fills r from a FaceModelInfo (full) or a SearchRecordData: ids and the store's demographics. */
static void fa_rec_info(JNIEnv *env, const fa_store *s, jobject info, int full, fa_rec *r) {
    r->demo = calloc(s->ndemo + 1, sizeof *r->demo);
    if (info == NULL)
        return;
    r->id = gets_(env, info, "personId");
    if (full) {
        r->name = gets_(env, info, "name");
        r->group = gets_(env, info, "groupId");
    }
    jobject map = geto(env, info, "demographics", "Ljava/util/Map;");
    for (int i = 0; map != NULL && i < s->ndemo; i++) {
        jstring k = (*env)->NewStringUTF(env, s->dname[i] ? s->dname[i] : "");
        jstring v = call(env, map, "java/util/Map", "get", "(Ljava/lang/Object;)Ljava/lang/Object;", k);
        r->demo[i] = jstr(env, v);
        if (r->demo[i] != NULL && s->dmax[i] > 0 && (int) strlen(r->demo[i]) > s->dmax[i])
            r->demo[i][s->dmax[i]] = 0;
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
    }
    (*env)->DeleteLocalRef(env, map);
}

/* Adds a record of the features fea (and info); returns its index, or -1 thrown. */
static int fa_add(JNIEnv *env, fa_store *s, jbyteArray fea, jobject info, int full) {
    fa_rec r = {0};
    if ((r.ntpl = fa_templates(env, fea, &r.tpl, 1)) < 0)
        return -1;
    fa_rec_info(env, s, info, full, &r);
    s->rec = realloc(s->rec, (s->n + 1) * sizeof *s->rec);
    s->rec[s->n] = r;
    return s->n++;
}

/* Replaces the features (and, with info, the person) of record i; 0 and -1 thrown on bad features. */
static int fa_update(JNIEnv *env, fa_store *s, int i, jbyteArray fea, jobject info, int full, int thr) {
    unsigned char *tpl;
    int n = fa_templates(env, fea, &tpl, thr);
    if (n < 0)
        return 0;
    free(s->rec[i].tpl);
    s->rec[i].tpl = tpl;
    s->rec[i].ntpl = n;
    if (info != NULL) {
        fa_rec r = {0};
        fa_rec_info(env, s, info, full, &r);
        r.tpl = tpl;
        r.ntpl = n;
        s->rec[i].tpl = NULL;
        fa_rec_free(&s->rec[i], s->ndemo);
        s->rec[i] = r;
    }
    return 1;
}

static int fa_del_id(fa_store *s, const char *id) {
    int n = 0;
    for (int i = s->n - 1; i >= 0; i--)
        if (id != NULL && s->rec[i].id != NULL && strcmp(s->rec[i].id, id) == 0) {
            fa_del(s, i);
            n++;
        }
    return n;
}

typedef struct {
    int idx, score;
} fa_hit;
static int fa_hit_cmp(const void *a, const void *b) {
    const fa_hit *x = a, *y = b;
    return x->score != y->score ? y->score - x->score : x->idx - y->idx;
}

/*
 * Records matching every filter (names and values read from the list's objects by the fields nf and
 * vf; EXACT: equal, FUZZY: contained; a name the store lacks matches nothing), ranked by their best
 * score against template t, at most max (all when max <= 0). Returns the count; hits in *out.
 */
static int fa_search(JNIEnv *env, const fa_store *s, const unsigned char *t, jobject filters, const char *nf, const char *vf,
        int max, fa_hit **out) {
    int nfl = lsize(env, filters), n = 0;
    int *col = malloc((nfl + 1) * sizeof *col);
    char **val = calloc(nfl + 1, sizeof *val);
    for (int f = 0; f < nfl; f++) {
        jobject o = lget(env, filters, f);
        char *name = gets_(env, o, nf);
        val[f] = gets_(env, o, vf);
        col[f] = -1;
        for (int j = 0; j < s->ndemo; j++)
            if (name != NULL && s->dname[j] != NULL && strcmp(name, s->dname[j]) == 0)
                col[f] = j;
        free(name);
        (*env)->DeleteLocalRef(env, o);
    }
    *out = malloc((s->n + 1) * sizeof **out);
    for (int i = 0; i < s->n; i++) {
        int pass = 1;
        for (int f = 0; f < nfl && pass; f++) {
            const char *v = col[f] < 0 ? NULL : s->rec[i].demo[col[f]];
            pass = v != NULL && val[f] != NULL && (s->dfuzzy[col[f]] ? strstr(v, val[f]) != NULL : strcmp(v, val[f]) == 0);
        }
        if (pass)
            (*out)[n++] = (fa_hit) {i, fa_best(t, s->rec[i].tpl, s->rec[i].ntpl)};
    }
    qsort(*out, n, sizeof **out, fa_hit_cmp);
    for (int f = 0; f < nfl; f++)
        free(val[f]);
    free(val);
    free(col);
    return max > 0 && n > max ? max : n;
}

/* Scores of the first template of fea against every record of s, in record order; NULL on bad fea. */
static jintArray fa_scores_of(JNIEnv *env, const fa_store *s, jbyteArray fea) {
    unsigned char *t;
    if (fa_templates(env, fea, &t, 0) < 0)
        return NULL;
    int *sc = malloc((s->n + 1) * sizeof *sc);
    for (int i = 0; i < s->n; i++)
        sc[i] = fa_best(t, s->rec[i].tpl, s->rec[i].ntpl);
    jintArray a = newints(env, sc, s->n);
    free(sc);
    free(t);
    return a;
}

static long fa_micros(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000000L + ts.tv_nsec / 1000;
}

static jstring fa_jstring(JNIEnv *env, const char *s) { return s ? (*env)->NewStringUTF(env, s) : NULL; }

/* ---- natives: engine ---- */

static jstring JNICALL getVersion(JNIEnv *env, jclass cls) {
    char v[64];
    snprintf(v, sizeof v, "1.0.0-standin (template %dx%d)", FE_SIDE, FE_SIDE);
    return (*env)->NewStringUTF(env, v);
}

static jstring JNICALL getFaceAlgName(JNIEnv *env, jclass cls) {
    char v[80];
    snprintf(v, sizeof v, "FaceAlgorithm stand-in: %dx%d grey template correlation", FE_SIDE, FE_SIDE);
    return (*env)->NewStringUTF(env, v);
}

static void JNICALL setConfig(JNIEnv *env, jclass cls, jobject config) {
    if (config == NULL) {
        fe_throw(env, FA_ERR_ARG);
        return;
    }
    pthread_mutex_lock(&mu);
    for (int i = 0; i < FA_NCFG; i++)
        g_cfg[i] = geti(env, config, FA_CFG[i]);
    g_cfg_set = 1;
    pthread_mutex_unlock(&mu);
}

static void JNICALL initialize(JNIEnv *env, jclass cls, jstring path, jobject modelPath, jobject config) {
    struct stat st;
    char *p = jstr(env, path);
    int ok = p != NULL && stat(p, &st) == 0 && S_ISREG(st.st_mode);
    free(p);
    if (!ok) {
        fe_throw(env, FA_ERR_FILE);
        return;
    }
    if (config != NULL)
        setConfig(env, cls, config);
}

static jobject JNICALL getConfig(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&mu);
    if (!g_cfg_set) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    jobject o = newobj(env, PKG "FaceConfig");
    for (int i = 0; i < FA_NCFG; i++)
        seti(env, o, FA_CFG[i], g_cfg[i]);
    pthread_mutex_unlock(&mu);
    return o;
}

static void JNICALL uninit(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&mu);
    g_cfg_set = 0;
    g_lv_set = 0;
    fa_clear(&g_old);
    pthread_mutex_unlock(&mu);
}

/* ---- natives: faces in images ---- */

static jobjectArray JNICALL location(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject face) {
    fe_img im;
    fa_face f[FA_MAX_FACES];
    unsigned char *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    int roi[4], *r = NULL;
    if (face != NULL && geti(env, face, "_brx") > geti(env, face, "_ulx") && geti(env, face, "_bry") > geti(env, face, "_uly")) {
        roi[0] = geti(env, face, "_ulx");
        roi[1] = geti(env, face, "_uly");
        roi[2] = geti(env, face, "_brx") - roi[0] + 1;
        roi[3] = geti(env, face, "_bry") - roi[1] + 1;
        r = roi;
    }
    int n = fa_faces(&im, r, f);
    jobjectArray a = newarr(env, PKG "FaceDetail", n);
    for (int i = 0; i < n; i++) {
        jobject d = fa_jdetail(env, &im, f[i].box, f[i].eye, f[i].conf, i);
        (*env)->SetObjectArrayElement(env, a, i, d);
        (*env)->DeleteLocalRef(env, d);
    }
    free(px);
    return a;
}

static jobject JNICALL locationMaxOnly(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws) {
    fe_img im;
    fa_face f[FA_MAX_FACES];
    unsigned char *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    int n = fa_faces(&im, NULL, f), i = n ? fa_largest(f, n) : 0;
    jobject d = n ? fa_jdetail(env, &im, f[i].box, f[i].eye, f[i].conf, i) : NULL;
    free(px);
    return d;
}

static jbyteArray JNICALL getCFD(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject eye) {
    fe_img im;
    int e[4];
    unsigned char fea[FA_FEA_LEN], *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    jbyteArray a = NULL;
    if (fa_eyes_or_find(env, &im, eye, e)) {
        fa_feature(&im, e, fea);
        a = newbytes(env, fea, FA_FEA_LEN);
    }
    free(px);
    return a;
}

static jobject JNICALL getCFDByImage(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject eye) {
    fe_img im;
    int e[4];
    fa_meas m;
    unsigned char fea[FA_FEA_LEN], *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    jobject d = NULL;
    if (fa_eyes_or_find(env, &im, eye, e)) {
        fa_measure(&im, e, &m);
        fa_feature(&im, e, fea);
        int conf = (int) (100 * (m.leOpen + m.reOpen) / 2);
        d = fa_jdetail(env, &im, m.fr, e, conf, 0);
        seto(env, d, "_cfd", "[B", newbytes(env, fea, FA_FEA_LEN));
        seto(env, d, "_template", "[B", newbytes(env, fea + 4, FE_TPL_LEN));
    }
    free(px);
    return d;
}

static jobject JNICALL getFaceQualityByEye(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject eye) {
    fe_img im;
    int e[4], s[9];
    fa_meas m;
    unsigned char *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    jobject q = NULL;
    if (fa_eyes_or_find(env, &im, eye, e)) {
        fa_measure(&im, e, &m);
        int score = fa_scores(&m, s), minSize = fa_min_size();
        static const char *sn[9] = {"nScoreBlur", "nScoreNoise", "nScoreUnderexposure", "nScoreOverexposure",
                "nScoreStremIllumination", "nScorePoseRoll", "nScorePosePitch", "nScorePoseYaw", "nScoreFaceSize"};
        q = newobj(env, PKG "FaceQuality");
        for (int i = 0; i < 9; i++)
            seti(env, q, sn[i], s[i]);
        seti(env, q, "bBlur", m.sharp < 40);
        seti(env, q, "bNoise", m.noise > 0.05);
        seti(env, q, "bUnderexposure", m.mean < 60);
        seti(env, q, "bOverexposure", m.mean > 200);
        seti(env, q, "bStremIllumination", m.illum > 40);
        seti(env, q, "bPoseRoll", fabs(m.roll) > 15);
        seti(env, q, "bPosePitch", fabs(m.pitch) > 20);
        seti(env, q, "bPoseYaw", fabs(m.yaw) > 20);
        seti(env, q, "bFaceSize", m.d < 24 || 2 * m.d < minSize);
        seti(env, q, "nScorePoseYawVal", (int) lround(m.yaw));
        seti(env, q, "score", score);
        seti(env, q, "oriX", m.fr[0]);
        seti(env, q, "oriY", m.fr[1]);
        seti(env, q, "oriWidth", m.fr[2]);
        seti(env, q, "oriHeight", m.fr[3]);
    }
    free(px);
    return q;
}

/* Sets a pass (1) / fail (-1) flag and counts it. */
static void fa_flag(JNIEnv *env, jobject o, const char *n, int ok, int cnt[2]) {
    seti(env, o, n, ok ? 1 : -1);
    cnt[0] += ok != 0;
    cnt[1]++;
}

/* ISO quality of the face with eyes e among nfaces faces (e NULL: no face). */
static jobject fa_iso(JNIEnv *env, const fe_img *im, const int *e, int nfaces) {
    jobject q = newobj(env, PKG "ISOQuality");
    int cnt[2] = {0, 0};
    fa_flag(env, q, "bOnlyOneFace", nfaces == 1, cnt);
    seti(env, q, "numFace", nfaces);
    double bs = 0, bs2 = 0;
    long bn = 0;
    for (int y = 0; y < im->h; y++)
        for (int x = 0; x < im->w; x += (y == 0 || y == im->h - 1) ? 1 : im->w - 1) {
            int g = fe_grey(im, x, y);
            bs += g;
            bs2 += (double) g * g;
            bn++;
        }
    double bstd = sqrt(fmax(0, bs2 / bn - (bs / bn) * (bs / bn)));
    fa_flag(env, q, "bBackground", bstd <= 16, cnt);
    setf(env, q, "background", fmax(0, 1 - bstd / 64));
    double ratio = (double) im->w / im->h;
    fa_flag(env, q, "bWHRatio", ratio >= 0.74 && ratio <= 0.8, cnt);
    if (e != NULL) {
        fa_meas m;
        fa_measure(im, e, &m);
        fa_flag(env, q, "bFrontal", fabs(m.yaw) <= 15 && fabs(m.pitch) <= 15 && fabs(m.roll) <= 8, cnt);
        setf(env, q, "deviationFrontal", sqrt(m.roll * m.roll + m.yaw * m.yaw + m.pitch * m.pitch));
        setf(env, q, "poseAngleRoll", m.roll);
        setf(env, q, "poseYawVal", fabs(m.yaw));
        setf(env, q, "poseYawSym", m.sym);
        setf(env, q, "posePitchVal", fabs(m.pitch));
        fa_flag(env, q, "bEyeOpen", m.leOpen >= 0.5 && m.reOpen >= 0.5, cnt);
        setf(env, q, "leOpen", m.leOpen);
        setf(env, q, "reOpen", m.reOpen);
        fa_flag(env, q, "bMouthClose", m.mouth < 0.5, cnt);
        setf(env, q, "mouthClose", m.mouth);
        fa_flag(env, q, "bLight", m.illum <= 40, cnt);
        setf(env, q, "deviationLight", m.illum);
        fa_flag(env, q, "bExposure", m.mean >= 60 && m.mean <= 200, cnt);
        setf(env, q, "exposure", m.mean);
        fa_flag(env, q, "bSharp", m.sharp >= 40, cnt);
        setf(env, q, "sharp", m.sharp);
        fa_flag(env, q, "bHCentred", fabs(m.cx / im->w - 0.5) <= 0.05, cnt);
        fa_flag(env, q, "bVPos", m.cy / im->h >= 0.3 && m.cy / im->h <= 0.5, cnt);
        fa_flag(env, q, "bWidthHead", m.headW / im->w >= 0.5 && m.headW / im->w <= 0.75, cnt);
        fa_flag(env, q, "bLengthHead", m.headH / im->h >= 0.6 && m.headH / im->h <= 0.9, cnt);
        fa_flag(env, q, "bGrayScaleProf", m.range >= 128, cnt);
        seti(env, q, "grayScaleDensity", (int) m.range);
        fa_flag(env, q, "bResolution", m.d >= 60, cnt);
        if (im->c >= 3) {
            fa_flag(env, q, "bNaturalSkinColor", m.skin >= 0.5, cnt);
            setf(env, q, "naturalSkinColor", m.skin);
            fa_flag(env, q, "bNotRedEye", m.redL < 0.2 && m.redR < 0.2, cnt);
            setf(env, q, "leRedEye", m.redL);
            setf(env, q, "reRedEye", m.redR);
        }
    }
    seti(env, q, "score", cnt[0] * 100 / cnt[1]);
    return q;
}

/* The ISO forms: eyes given (or found), and with qp the eyes refined to their dark centres there. */
static jobject fa_iso_call(JNIEnv *env, jbyteArray buf, jint w, jint h, jint ws, jobject eye, jobject qp) {
    fe_img im;
    fa_face f[FA_MAX_FACES];
    int e[4];
    unsigned char *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    int n = fa_faces(&im, NULL, f), has = fa_eye_of(env, eye, e);
    if (!has && n > 0) {
        memcpy(e, f[fa_largest(f, n)].eye, sizeof e);
        has = 1;
    }
    if (has && qp != NULL) {
        fa_meas m;
        fa_measure(&im, e, &m);
        for (int k = 0; k < 2; k++) {
            int r = (int) (m.d / 4), b[4] = {e[2 * k] - r, e[2 * k + 1] - r, 2 * r + 1, 2 * r + 1};
            double sx = 0, sy = 0;
            long c = 0;
            fa_clip(&im, b);
            for (int y = b[1]; y < b[1] + b[3]; y++)
                for (int x = b[0]; x < b[0] + b[2]; x++)
                    if (fe_grey(&im, x, y) < m.mean * 0.6) {
                        sx += x;
                        sy += y;
                        c++;
                    }
            if (c > 0) {
                e[2 * k] = (int) (sx / c + 0.5);
                e[2 * k + 1] = (int) (sy / c + 0.5);
            }
        }
        fa_measure(&im, e, &m);
        int pts[6] = {e[0], e[1], e[2], e[3], (int) m.cx, (int) (m.cy + m.d)};
        jobject qe = geto(env, qp, "qualiyEye", "L" PKG "CgtEye;");
        if (qe == NULL)
            seto(env, qp, "qualiyEye", "L" PKG "CgtEye;", fa_jeye(env, e, &m, n));
        else
            fa_set_eye(env, qe, e);
        (*env)->DeleteLocalRef(env, qe);
        seto(env, qp, "pQualityPoint", "[I", newints(env, pts, 6));
        seti(env, qp, "nPointNum", 3);
    }
    jobject q = fa_iso(env, &im, has ? e : NULL, n);
    free(px);
    return q;
}
static jobject JNICALL getISOQuality1(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws) {
    return fa_iso_call(env, buf, w, h, ws, NULL, NULL);
}
static jobject JNICALL getISOQuality2(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject eye) {
    return fa_iso_call(env, buf, w, h, ws, eye, NULL);
}
static jobject JNICALL getISOQuality3(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jobject eye, jobject qp) {
    return fa_iso_call(env, buf, w, h, ws, eye, qp);
}

/*
 * Attributes of the face in rect {x, y, width, height} (null: the largest face): gender from the
 * head's length to width (1 over 1.3), race from the skin's grey (0 light .. 2 dark), age from the
 * texture (sharpness); confidences grow with the distance from the class borders.
 */
static jobject JNICALL getFaceAttribute(JNIEnv *env, jclass cls, jbyteArray buf, jint w, jint h, jint ws, jintArray rect) {
    fe_img im;
    fa_face f[FA_MAX_FACES];
    unsigned char *px = fa_image(env, buf, w, h, ws, &im);
    if (px == NULL)
        return NULL;
    int r[4], *roi = NULL;
    if (rect != NULL && (*env)->GetArrayLength(env, rect) >= 4) {
        (*env)->GetIntArrayRegion(env, rect, 0, 4, r);
        roi = r;
    }
    int n = fa_faces(&im, roi, f);
    jobject a = NULL;
    if (n == 0) {
        fe_throw(env, FA_ERR_NOFACE);
    } else {
        fa_meas m;
        fa_face *ff = &f[fa_largest(f, n)];
        fa_measure(&im, ff->eye, &m);
        double ratio = (double) ff->box[3] / ff->box[2];
        a = newobj(env, PKG "CgtFaceAttribute");
        seti(env, a, "gender", ratio > 1.3);
        setf(env, a, "genderConf", fmin(1, 0.5 + fabs(ratio - 1.3) * 2));
        seti(env, a, "race", m.mean > 150 ? 0 : m.mean > 90 ? 1 : 2);
        setf(env, a, "raceConf", fmin(1, 0.5 + fmin(fabs(m.mean - 150), fabs(m.mean - 90)) / 60));
        seti(env, a, "age", (int) lround(15 + m.sharp * 0.6));
        setf(env, a, "ageConf", 0.5 + m.range / 510);
    }
    free(px);
    return a;
}

/* ---- natives: features and verification ---- */

/* Scores of feature number nVariant of tpl1 against every feature of tpl2. */
static jintArray JNICALL verify(JNIEnv *env, jclass cls, jbyteArray tpl1, jbyteArray tpl2, jint nVariant) {
    unsigned char *a, *b;
    int na = fa_templates(env, tpl1, &a, 1);
    if (na < 0)
        return NULL;
    int nb = fa_templates(env, tpl2, &b, 1);
    jintArray r = NULL;
    if (nb >= 0 && (nVariant < 0 || nVariant >= na))
        fe_throw(env, FA_ERR_INDEX);
    else if (nb >= 0) {
        int *s = malloc(nb * sizeof *s);
        for (int i = 0; i < nb; i++)
            s[i] = fe_score(a + nVariant * FE_TPL_LEN, b + i * FE_TPL_LEN, FE_TPL_LEN);
        r = newints(env, s, nb);
        free(s);
    }
    free(a);
    if (nb >= 0)
        free(b);
    return r;
}

/* The template of a feature (checked by its magic). */
static jbyteArray JNICALL featureDecode(JNIEnv *env, jclass cls, jbyteArray fea) {
    jsize len = fea ? (*env)->GetArrayLength(env, fea) : 0;
    unsigned char *t;
    if (len != FA_FEA_LEN) {
        fe_throw(env, FA_ERR_ARG);
        return NULL;
    }
    if (fa_templates(env, fea, &t, 1) < 0)
        return NULL;
    jbyteArray r = newbytes(env, t, FE_TPL_LEN);
    free(t);
    return r;
}

/* The mean template of a person feature (features one after another). */
static jbyteArray JNICALL personFeatureDecode(JNIEnv *env, jclass cls, jbyteArray fea) {
    unsigned char *t, mean[FE_TPL_LEN];
    int n = fa_templates(env, fea, &t, 1);
    if (n < 0)
        return NULL;
    for (int k = 0; k < FE_TPL_LEN; k++) {
        int s = 0;
        for (int i = 0; i < n; i++)
            s += t[i * FE_TPL_LEN + k];
        mean[k] = (unsigned char) ((s + n / 2) / n);
    }
    free(t);
    return newbytes(env, mean, FE_TPL_LEN);
}

/* The best score of faceFea against each entry of the list. */
static jintArray JNICALL personVerifyList(JNIEnv *env, jclass cls, jbyteArray fea, jobject gallery) {
    unsigned char *t, *g;
    if (fa_templates(env, fea, &t, 1) < 0)
        return NULL;
    int n = lsize(env, gallery), *s = malloc((n + 1) * sizeof *s), ok = 1;
    for (int i = 0; i < n && ok; i++) {
        jbyteArray e = lget(env, gallery, i);
        int k = fa_templates(env, e, &g, 1);
        ok = k >= 0;
        if (ok) {
            s[i] = fa_best(t, g, k);
            free(g);
        }
        (*env)->DeleteLocalRef(env, e);
    }
    jintArray r = ok ? newints(env, s, n) : NULL;
    free(s);
    free(t);
    return r;
}

/* ---- natives: the old global gallery ---- */

static void JNICALL addGallaryOld(JNIEnv *env, jclass cls, jbyteArray fea) {
    pthread_mutex_lock(&mu);
    fa_add(env, &g_old, fea, NULL, 0);
    pthread_mutex_unlock(&mu);
}
static void JNICALL deleteGallaryOld(JNIEnv *env, jclass cls, jint i) {
    pthread_mutex_lock(&mu);
    if (i >= 0 && i < g_old.n)
        fa_del(&g_old, i);
    pthread_mutex_unlock(&mu);
}
static void JNICALL updateGallaryOld(JNIEnv *env, jclass cls, jbyteArray fea, jint i) {
    pthread_mutex_lock(&mu);
    if (i >= 0 && i < g_old.n)
        fa_update(env, &g_old, i, fea, NULL, 0, 0);
    pthread_mutex_unlock(&mu);
}
static void JNICALL clearGallaryOld(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&mu);
    fa_clear(&g_old);
    pthread_mutex_unlock(&mu);
}
static jintArray JNICALL personVerifyOld(JNIEnv *env, jclass cls, jbyteArray fea) {
    pthread_mutex_lock(&mu);
    jintArray a = fa_scores_of(env, &g_old, fea);
    pthread_mutex_unlock(&mu);
    return a;
}

/* ---- natives: galleries by handle ---- */

static jlong JNICALL createGallary(JNIEnv *env, jclass cls, jobject list) { return fa_create(env, list); }

static jint JNICALL addGallary(JNIEnv *env, jclass cls, jlong h, jbyteArray fea) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    jint r = s ? fa_add(env, s, fea, NULL, 1) : -1;
    pthread_mutex_unlock(&mu);
    return r;
}
static jint JNICALL addGallaryInfo(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject info) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    jint r = s ? fa_add(env, s, fea, info, 1) : -1;
    pthread_mutex_unlock(&mu);
    return r;
}

/* Deletes entry i; returns the entries left. */
static jint JNICALL deleteGallary(JNIEnv *env, jclass cls, jlong h, jint i) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    if (s == NULL) {
        pthread_mutex_unlock(&mu);
        return -1;
    }
    if (i < 0 || i >= s->n) {
        fe_throw(env, FA_ERR_INDEX);
        pthread_mutex_unlock(&mu);
        return -1;
    }
    fa_del(s, i);
    jint n = s->n;
    pthread_mutex_unlock(&mu);
    return n;
}
/* Deletes the entries of the person; returns how many. */
static jint JNICALL deleteGallaryId(JNIEnv *env, jclass cls, jlong h, jstring id) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    char *p = jstr(env, id);
    int n = s ? fa_del_id(s, p) : -1;
    pthread_mutex_unlock(&mu);
    free(p);
    return n;
}

static void JNICALL updateGallary(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jint i) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    if (s != NULL && (i < 0 || i >= s->n))
        fe_throw(env, FA_ERR_INDEX);
    else if (s != NULL)
        fa_update(env, s, i, fea, NULL, 1, 1);
    pthread_mutex_unlock(&mu);
}
/* Replaces features and person of every entry of personId; -5 when there is none. */
static void JNICALL updateGallaryId(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject info, jstring id) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    char *p = jstr(env, id);
    int n = 0;
    for (int i = 0; s != NULL && p != NULL && i < s->n; i++)
        if (s->rec[i].id != NULL && strcmp(s->rec[i].id, p) == 0) {
            if (!fa_update(env, s, i, fea, info, 1, 1))
                break;
            n++;
        }
    if (s != NULL && n == 0 && !(*env)->ExceptionCheck(env))
        fe_throw(env, FA_ERR_INDEX);
    pthread_mutex_unlock(&mu);
    free(p);
}

static void JNICALL clearGallary(JNIEnv *env, jclass cls, jlong h) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    if (s != NULL)
        fa_clear(s);
    pthread_mutex_unlock(&mu);
}
static void JNICALL destroyGallary(JNIEnv *env, jclass cls, jlong h) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    if (s != NULL)
        fa_destroy(s, h);
    pthread_mutex_unlock(&mu);
}

static jobject fa_hitlevel(JNIEnv *env, int score) {
    const char *n = score >= 8000 ? "HIT" : score >= 6000 ? "POSSIBLE" : score >= 4000 ? "MAYBE" : score >= 2000 ? "UNKNOWN" : "NONE";
    jclass c = (*env)->FindClass(env, PKG "HitLevel");
    jobject o = (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, n, "L" PKG "HitLevel;"));
    (*env)->DeleteLocalRef(env, c);
    return o;
}

/* Ranked, filtered and bounded hits of the gallery; searchTime in microseconds; null on bad input. */
static jobjectArray JNICALL personVerifyGallary(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject filters, jint max) {
    long t0 = fa_micros();
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 0);
    unsigned char *t;
    fa_hit *hit;
    if (s == NULL || fa_templates(env, fea, &t, 0) < 0) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    int n = fa_search(env, s, t, filters, "demographicName", "filter", max, &hit);
    int us = (int) (fa_micros() - t0);
    jobjectArray a = newarr(env, PKG "PersonVerifyResult", n);
    for (int i = 0; i < n; i++) {
        fa_rec *r = &s->rec[hit[i].idx];
        jobject o = newobj(env, PKG "PersonVerifyResult"), info = newobj(env, PKG "FaceModelInfo");
        jobject map = geto(env, info, "demographics", "Ljava/util/Map;");
        seto(env, info, "personId", "Ljava/lang/String;", fa_jstring(env, r->id));
        seto(env, info, "name", "Ljava/lang/String;", fa_jstring(env, r->name));
        seto(env, info, "groupId", "Ljava/lang/String;", fa_jstring(env, r->group));
        for (int k = 0; k < s->ndemo; k++)
            if (r->demo[k] != NULL) {
                jstring key = fa_jstring(env, s->dname[k]), val = fa_jstring(env, r->demo[k]);
                (*env)->DeleteLocalRef(env, call(env, map, "java/util/Map", "put",
                        "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", key, val));
                (*env)->DeleteLocalRef(env, key);
                (*env)->DeleteLocalRef(env, val);
            }
        (*env)->DeleteLocalRef(env, map);
        seto(env, o, "modelData", "L" PKG "FaceModelInfo;", info);
        seti(env, o, "score", hit[i].score);
        seto(env, o, "hitLevel", "L" PKG "HitLevel;", fa_hitlevel(env, hit[i].score));
        seti(env, o, "searchTime", us);
        seti(env, o, "trackID", hit[i].idx);
        (*env)->SetObjectArrayElement(env, a, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    pthread_mutex_unlock(&mu);
    free(hit);
    free(t);
    return a;
}

/* ---- natives: search engine ---- */

static jlong JNICALL createSearchEngine(JNIEnv *env, jclass cls, jobject list) { return fa_create(env, list); }

static jint JNICALL addRecord(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject data) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    jint r = s ? fa_add(env, s, fea, data, 0) : -1;
    pthread_mutex_unlock(&mu);
    return r;
}
/* Replaces features and data of the records of data's person; returns how many. */
static jint JNICALL updateRecord(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject data) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    if (s == NULL) {
        pthread_mutex_unlock(&mu);
        return -1;
    }
    if (data == NULL) {
        fe_throw(env, FA_ERR_ARG);
        pthread_mutex_unlock(&mu);
        return -1;
    }
    char *p = gets_(env, data, "personId");
    int n = 0;
    for (int i = 0; p != NULL && i < s->n; i++)
        if (s->rec[i].id != NULL && strcmp(s->rec[i].id, p) == 0) {
            if (!fa_update(env, s, i, fea, data, 0, 1))
                break;
            n++;
        }
    pthread_mutex_unlock(&mu);
    free(p);
    return n;
}
static jint JNICALL deleteRecord(JNIEnv *env, jclass cls, jlong h, jstring id) { return deleteGallaryId(env, cls, h, id); }
static jint JNICALL clearSearchEngine(JNIEnv *env, jclass cls, jlong h) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    jint n = s ? fa_clear(s) : -1;
    pthread_mutex_unlock(&mu);
    return n;
}
static jint JNICALL destroySearchEngine(JNIEnv *env, jclass cls, jlong h) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    jint n = s ? fa_destroy(s, h) : -1;
    pthread_mutex_unlock(&mu);
    return n;
}

/* Ranked, filtered (SearchDemographic name/value) and bounded records; flags and threadCount unused. */
static jobjectArray JNICALL searchBySearchEngine(JNIEnv *env, jclass cls, jlong h, jbyteArray fea, jobject filters, jint flags,
        jint max, jint threads) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    unsigned char *t;
    fa_hit *hit;
    if (s == NULL || fa_templates(env, fea, &t, 1) < 0) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    int n = fa_search(env, s, t, filters, "name", "value", max, &hit);
    jobjectArray a = newarr(env, "com/elridor/struct/RecordSearchResult", n);
    for (int i = 0; i < n; i++) {
        jobject o = newobj(env, "com/elridor/struct/RecordSearchResult");
        seto(env, o, "personId", "Ljava/lang/String;", fa_jstring(env, s->rec[hit[i].idx].id));
        seti(env, o, "score", hit[i].score);
        (*env)->SetObjectArrayElement(env, a, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    pthread_mutex_unlock(&mu);
    free(hit);
    free(t);
    return a;
}

/*
 * The count features of featureBuffer are probes of the person name against the engine's records
 * (genuine: a record of that person id). Per threshold 0, 1000, .. FE_SCORE_MAX: impostor pairs
 * scoring at least it (FAR count) and genuine pairs scoring under it (FRR count); rank1: probes whose
 * best record is genuine; matched infos: each record's best score, ranked; self-match score: the
 * lowest score among the probes themselves. threadCount and processType unused.
 */
static jobject JNICALL processBenchmark(JNIEnv *env, jclass cls, jlong h, jstring name, jbyteArray buf, jint count, jint threads,
        jint type) {
    pthread_mutex_lock(&mu);
    fa_store *s = fa_store_of(env, h, 1);
    unsigned char *t;
    if (s == NULL) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    int n = fa_templates(env, buf, &t, 1);
    if (n < 0) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    if (count <= 0 || count > n) {
        free(t);
        fe_throw(env, FA_ERR_ARG);
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    char *who = jstr(env, name);
    int nth = FE_SCORE_MAX / 1000 + 1, far[FE_SCORE_MAX / 1000 + 1] = {0}, frr[FE_SCORE_MAX / 1000 + 1] = {0};
    int rank1 = 0, self = FE_SCORE_MAX;
    fa_hit *best = malloc((s->n + 1) * sizeof *best);
    for (int i = 0; i < s->n; i++)
        best[i] = (fa_hit) {i, 0};
    for (int p = 0; p < count; p++) {
        int top = -1, topScore = -1;
        for (int i = 0; i < s->n; i++) {
            int sc = fa_best(t + p * FE_TPL_LEN, s->rec[i].tpl, s->rec[i].ntpl);
            int gen = who != NULL && s->rec[i].id != NULL && strcmp(who, s->rec[i].id) == 0;
            for (int k = 0; k < nth; k++) {
                far[k] += !gen && sc >= k * 1000;
                frr[k] += gen && sc < k * 1000;
            }
            if (sc > topScore)
                top = i, topScore = sc;
            if (sc > best[i].score)
                best[i].score = sc;
        }
        rank1 += top >= 0 && who != NULL && s->rec[top].id != NULL && strcmp(who, s->rec[top].id) == 0;
        for (int q = 0; q < count; q++) {
            int sc = fe_score(t + p * FE_TPL_LEN, t + q * FE_TPL_LEN, FE_TPL_LEN);
            self = sc < self ? sc : self;
        }
    }
    qsort(best, s->n, sizeof *best, fa_hit_cmp);
    jobject info = newobj(env, PKG "BenchmarkInfo"), units = newobj(env, "java/util/ArrayList"),
            matched = newobj(env, "java/util/ArrayList");
    for (int k = 0; k < nth; k++) {
        jobject u = newobj(env, PKG "BenchmarkUnit");
        seti(env, u, "scoreThreshold", k * 1000);
        seti(env, u, "farCount", far[k]);
        seti(env, u, "frrCount", frr[k]);
        ladd(env, units, u);
    }
    for (int i = 0; i < s->n; i++) {
        jobject mi = newobj(env, PKG "MatchedInfo");
        seto(env, mi, "refId", "Ljava/lang/String;", fa_jstring(env, s->rec[best[i].idx].id));
        seti(env, mi, "matchScore", best[i].score);
        ladd(env, matched, mi);
    }
    pthread_mutex_unlock(&mu);
    seto(env, info, "benchmarks", "Ljava/util/List;", units);
    seto(env, info, "matchedInfos", "Ljava/util/List;", matched);
    seti(env, info, "rank1", rank1);
    seti(env, info, "selfMatchScore", self);
    free(best);
    free(who);
    free(t);
    return info;
}

/* ---- natives: liveness ---- */

static void JNICALL setLivenessConfig(JNIEnv *env, jclass cls, jobject config) {
    if (config == NULL)
        return;
    pthread_mutex_lock(&mu);
    for (int i = 0; i < 7; i++)
        g_lv[i] = getf(env, config, FA_LV[i]);
    g_lv_set = 1;
    pthread_mutex_unlock(&mu);
}

/*
 * Liveness of a series of faces from their ISO qualities (frames without one, or with exposure
 * outside the config's bounds or sharpness under its blur filter, are left out): how far the eyes'
 * and mouth's openness (full score at 0.5 of change), yaw (20 degrees) and pitch (15 degrees) change,
 * weighted by the config (LivenessConfig's own defaults until set). Under two frames: all 0.
 */
static jobject JNICALL livenessDetect(JNIEnv *env, jclass cls, jobject faces) {
    static const char *fn[5] = {"leOpen", "reOpen", "mouthClose", "poseYawVal", "posePitchVal"};
    double mn[5], mx[5];
    int used = 0, n = lsize(env, faces);
    pthread_mutex_lock(&mu);
    if (!g_lv_set) {
        jobject d = newobj(env, PKG "LivenessConfig");
        for (int i = 0; i < 7; i++)
            g_lv[i] = getf(env, d, FA_LV[i]);
        (*env)->DeleteLocalRef(env, d);
    }
    for (int i = 0; i < n; i++) {
        jobject fi = lget(env, faces, i), iso = fi ? geto(env, fi, "isoQuality", "L" PKG "ISOQuality;") : NULL;
        if (iso != NULL) {
            float ex = getf(env, iso, "exposure");
            if (ex > g_lv[1] && ex < g_lv[2] && getf(env, iso, "sharp") >= g_lv[0]) {
                for (int k = 0; k < 5; k++) {
                    double v = getf(env, iso, fn[k]);
                    mn[k] = used == 0 || v < mn[k] ? v : mn[k];
                    mx[k] = used == 0 || v > mx[k] ? v : mx[k];
                }
                used++;
            }
        }
        (*env)->DeleteLocalRef(env, iso);
        (*env)->DeleteLocalRef(env, fi);
    }
    jobject o = newobj(env, PKG "LivenessInfo");
    if (used < 2) {
        pthread_mutex_unlock(&mu);
        return o;
    }
    double eye = fmin(1, ((mx[0] - mn[0]) + (mx[1] - mn[1])) / 2 / 0.5), mouth = fmin(1, (mx[2] - mn[2]) / 0.5);
    double yaw = fmin(1, (mx[3] - mn[3]) / 20), pitch = fmin(1, (mx[4] - mn[4]) / 15);
    static const char *mnn[5] = {"minLEye", "minREye", "minMouth", "minPoseYaw", "minPosePitch"},
            *mxn[5] = {"maxLEye", "maxREye", "maxMouth", "maxPoseYaw", "maxPosePitch"};
    for (int k = 0; k < 5; k++) {
        setf(env, o, mnn[k], mn[k]);
        setf(env, o, mxn[k], mx[k]);
    }
    setf(env, o, "eyeScore", eye);
    setf(env, o, "mouthScore", mouth);
    setf(env, o, "poseYawScore", yaw);
    setf(env, o, "posePitchScore", pitch);
    seti(env, o, "livenessScore", (int) lround(100 * (g_lv[3] * eye + g_lv[4] * mouth + g_lv[5] * yaw + g_lv[6] * pitch)));
    pthread_mutex_unlock(&mu);
    return o;
}

/*
 * Scores 0..100 for a colour, a depth and an infrared image (0 when absent): the colour image's face
 * confidence, the depth relief (grey spread) over the face, and the infrared contrast at the eyes
 * (the first of eyes; without eyes the whole image stands for the face).
 */
static jintArray JNICALL livenessDetect2(JNIEnv *env, jclass cls, jobject color, jobject depth, jobject ir, jobject eyes) {
    fe_img im;
    fa_face f[FA_MAX_FACES];
    int s[3] = {0, 0, 0}, e[4], has = 0;
    unsigned char *px;
    if (lsize(env, eyes) > 0) {
        jobject eye = lget(env, eyes, 0);
        has = fa_eye_of(env, eye, e);
        (*env)->DeleteLocalRef(env, eye);
    }
    if ((px = fa_cgt_image(env, color, &im)) != NULL) {
        int n = fa_faces(&im, NULL, f);
        s[0] = n ? f[fa_largest(f, n)].conf : 0;
        free(px);
    }
    for (int k = 1; k < 3 && !(*env)->ExceptionCheck(env); k++)
        if ((px = fa_cgt_image(env, k == 1 ? depth : ir, &im)) != NULL) {
            double d = has ? hypot(e[2] - e[0], e[3] - e[1]) : 0, c = 0;
            if (!has) {
                c = fe_contrast(&im);
            } else if (k == 1) {
                int b[4] = {(int) ((e[0] + e[2]) / 2 - d), (int) ((e[1] + e[3]) / 2 - 0.8 * d), (int) (2 * d) + 1, (int) (2.4 * d) + 1};
                fa_clip(&im, b);
                fe_img sub = fa_sub(&im, b);
                c = fe_contrast(&sub);
            } else {
                for (int j = 0; j < 2; j++) {
                    int b[4] = {(int) (e[2 * j] - d / 4), (int) (e[2 * j + 1] - d / 4), (int) (d / 2) + 1, (int) (d / 2) + 1};
                    fa_clip(&im, b);
                    fe_img sub = fa_sub(&im, b);
                    c += fe_contrast(&sub) / 2;
                }
            }
            s[k] = (int) clamp100(c * 2);
            free(px);
        }
    return (*env)->ExceptionCheck(env) ? NULL : newints(env, s, 3);
}

/* ---- licence ---- */

static uint64_t fa_fnv(const unsigned char *p, long n, uint64_t h) {
    for (long i = 0; i < n; i++)
        h = (h ^ p[i]) * 1099511628211ULL;
    return h;
}

/* A code from the licence file's content and this machine (machine-id, else host name); grants nothing. */
static jstring JNICALL licenseCode(JNIEnv *env, jclass cls, jstring path) {
    char *p = jstr(env, path), host[256] = {0}, code[32];
    FILE *f = p ? fopen(p, "rb") : NULL;
    free(p);
    if (f == NULL) {
        fe_throw(env, FA_ERR_FILE);
        return NULL;
    }
    uint64_t h = 14695981039346656037ULL;
    unsigned char b[4096];
    size_t k;
    while ((k = fread(b, 1, sizeof b, f)) > 0)
        h = fa_fnv(b, (long) k, h);
    fclose(f);
    FILE *m = fopen("/etc/machine-id", "rb");
    if (m == NULL || fread(host, 1, sizeof host - 1, m) == 0)
        gethostname(host, sizeof host - 1);
    if (m != NULL)
        fclose(m);
    h = fa_fnv((const unsigned char *) host, (long) strlen(host), h);
    snprintf(code, sizeof code, "%04X-%04X-%04X-%04X", (unsigned) (h >> 48) & 0xFFFF, (unsigned) (h >> 32) & 0xFFFF,
            (unsigned) (h >> 16) & 0xFFFF, (unsigned) h & 0xFFFF);
    return (*env)->NewStringUTF(env, code);
}

/* ---- registration ---- */

#define FI "[BIII"
#define EYE "L" PKG "CgtEye;"
static JNINativeMethod FA_METHODS[] = {
    {"getVersion", "()Ljava/lang/String;", (void *) getVersion},
    {"getFaceAlgName", "()Ljava/lang/String;", (void *) getFaceAlgName},
    {"initialize", "(Ljava/lang/String;Ljava/util/List;L" PKG "FaceConfig;)V", (void *) initialize},
    {"setConfig", "(L" PKG "FaceConfig;)V", (void *) setConfig},
    {"getConfig", "()L" PKG "FaceConfig;", (void *) getConfig},
    {"uninit", "()V", (void *) uninit},
    {"location", "(" FI "L" PKG "CgtFace;)[L" PKG "FaceDetail;", (void *) location},
    {"locationMaxOnly", "(" FI ")L" PKG "FaceDetail;", (void *) locationMaxOnly},
    {"getCFDByImage", "(" FI EYE ")L" PKG "FaceDetail;", (void *) getCFDByImage},
    {"getCFD", "(" FI EYE ")[B", (void *) getCFD},
    {"getFaceQualityByEye", "(" FI EYE ")L" PKG "FaceQuality;", (void *) getFaceQualityByEye},
    {"getISOQuality", "(" FI ")L" PKG "ISOQuality;", (void *) getISOQuality1},
    {"getISOQuality", "(" FI EYE ")L" PKG "ISOQuality;", (void *) getISOQuality2},
    {"getISOQuality", "(" FI EYE "L" PKG "CgtQualityEyePoint;)L" PKG "ISOQuality;", (void *) getISOQuality3},
    {"getFaceAttribute", "(" FI "[I)L" PKG "CgtFaceAttribute;", (void *) getFaceAttribute},
    {"verify", "([B[BI)[I", (void *) verify},
    {"personFeatureDecode", "([B)[B", (void *) personFeatureDecode},
    {"personVerify", "([BLjava/util/List;)[I", (void *) personVerifyList},
    {"licenseCode", "(Ljava/lang/String;)Ljava/lang/String;", (void *) licenseCode},
    {"addGallary", "([B)V", (void *) addGallaryOld},
    {"deleteGallary", "(I)V", (void *) deleteGallaryOld},
    {"updateGallary", "([BI)V", (void *) updateGallaryOld},
    {"clearGallary", "()V", (void *) clearGallaryOld},
    {"personVerify", "([B)[I", (void *) personVerifyOld},
    {"createGallary", "(Ljava/util/List;)J", (void *) createGallary},
    {"addGallary", "(J[B)I", (void *) addGallary},
    {"deleteGallary", "(JI)I", (void *) deleteGallary},
    {"updateGallary", "(J[BI)V", (void *) updateGallary},
    {"clearGallary", "(J)V", (void *) clearGallary},
    {"destroyGallary", "(J)V", (void *) destroyGallary},
    {"personVerify", "(J[BLjava/util/List;I)[L" PKG "PersonVerifyResult;", (void *) personVerifyGallary},
    {"addGallary", "(J[BL" PKG "FaceModelInfo;)I", (void *) addGallaryInfo},
    {"deleteGallary", "(JLjava/lang/String;)I", (void *) deleteGallaryId},
    {"updateGallary", "(J[BL" PKG "FaceModelInfo;Ljava/lang/String;)V", (void *) updateGallaryId},
    {"featureDecode", "([B)[B", (void *) featureDecode},
    {"setLivenessConfig", "(L" PKG "LivenessConfig;)V", (void *) setLivenessConfig},
    {"livenessDetect", "(Ljava/util/List;)L" PKG "LivenessInfo;", (void *) livenessDetect},
    {"livenessDetect2", "(L" PKG "CgtImage;L" PKG "CgtImage;L" PKG "CgtImage;Ljava/util/List;)[I", (void *) livenessDetect2},
    {"createSearchEngine", "(Ljava/util/List;)J", (void *) createSearchEngine},
    {"addRecord", "(J[BLcom/elridor/struct/SearchRecordData;)I", (void *) addRecord},
    {"updateRecord", "(J[BLcom/elridor/struct/SearchRecordData;)I", (void *) updateRecord},
    {"deleteRecord", "(JLjava/lang/String;)I", (void *) deleteRecord},
    {"clearSearchEngine", "(J)I", (void *) clearSearchEngine},
    {"destroySearchEngine", "(J)I", (void *) destroySearchEngine},
    {"searchBySearchEngine", "(J[BLjava/util/List;III)[Lcom/elridor/struct/RecordSearchResult;", (void *) searchBySearchEngine},
    {"processBenchmark", "(JLjava/lang/String;[BIII)L" PKG "BenchmarkInfo;", (void *) processBenchmark},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
    jclass c = (*env)->FindClass(env, PKG "FaceAlgorithm");
    if (c == NULL || (*env)->RegisterNatives(env, c, FA_METHODS, sizeof FA_METHODS / sizeof FA_METHODS[0]) != 0)
        return JNI_ERR;
    return JNI_VERSION_1_8;
}
