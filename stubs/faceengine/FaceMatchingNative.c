/*
 * STAND-IN for the proprietary face engine behind com.elridor.face.FaceMatchingNative
 * (libFaceMatchingNativeJNI.so), which can't be had. It is not that engine and knows nothing of it:
 * it implements every native method plainly, from its input (see common.h for the image logic).
 *  - Licence: createLocalHandle and createLocalHandleWithRemoteLicense always refuse (-2 when no
 *    CgtFace.dat path was given or it can't be read, -1 otherwise); getProductInfo reports that
 *    there is no licence (-1, productInfo left as it is). No key, file, setting or date passes them.
 *  - createRemoteHandle takes a non-empty address and user; matching then runs here, in memory.
 *  - Faces, templates and scores come from the pixels; DB sources are kept in memory per handle
 *    (nothing is written to the LFIS path or sent to a server).
 *  - Unknown or released handles raise FaceAlgException(-3).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <time.h>
#include "common.h"

#define ERR_LICENCE -1
#define ERR_NO_DAT -2
#define ERR_HANDLE -3
#define ERR_ARG -4
#define ERR_NO_FACE -5

enum { KIND_MATCHING = 1, KIND_DB, KIND_VERIFIER };

typedef struct {
    long id;
    jobject info; /* global ref to the FaceModelInfo */
    char *name;
    unsigned char *tpl;
    int len;
} entry;

typedef struct {
    long id;
    int kind;
    /* KIND_MATCHING */
    char *address, *user;
    int port;
    int maxTemplates, threshold, verifyMethod, sizeThreshold, extractQuality;
    float wEye, wMouth, wYaw, wPitch;
    /* KIND_DB */
    entry *entries;
    int count;
    /* KIND_VERIFIER */
    long matching, db;
} handle;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static handle **handles;
static int handleCount;
static long lastId;
static long lastEntryId;
static int globalVerifyMethod = 16; /* from setConfig */

/* ---- handles ---- */

static handle *add_handle(int kind) {
    handle *h = calloc(1, sizeof(handle));
    h->id = ++lastId;
    h->kind = kind;
    handles = realloc(handles, sizeof(handle *) * (handleCount + 1));
    handles[handleCount++] = h;
    return h;
}

/* The handle of that id and kind, or NULL after throwing FaceAlgException(ERR_HANDLE). */
static handle *get_handle(JNIEnv *env, jlong id, int kind) {
    for (int i = 0; i < handleCount; i++)
        if (handles[i]->id == id && handles[i]->kind == kind)
            return handles[i];
    fe_throw(env, ERR_HANDLE);
    return NULL;
}

static void remove_handle(JNIEnv *env, handle *h) {
    for (int i = 0; i < handleCount; i++)
        if (handles[i] == h) {
            handles[i] = handles[--handleCount];
            break;
        }
    for (int i = 0; i < h->count; i++) {
        (*env)->DeleteGlobalRef(env, h->entries[i].info);
        free(h->entries[i].name);
        free(h->entries[i].tpl);
    }
    free(h->entries);
    free(h->address);
    free(h->user);
    free(h);
}

/* ---- JNI helpers ---- */

static char *dup_string(JNIEnv *env, jstring s) {
    if (s == NULL)
        return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
}

static jint get_int(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetIntField(env, o, fid(env, o, name, "I"));
}

static void set_int(JNIEnv *env, jobject o, const char *name, jint v) {
    (*env)->SetIntField(env, o, fid(env, o, name, "I"), v);
}

static void set_float(JNIEnv *env, jobject o, const char *name, float v) {
    (*env)->SetFloatField(env, o, fid(env, o, name, "F"), v);
}

static jobject get_obj(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, o, fid(env, o, name, sig));
}

static void set_obj(JNIEnv *env, jobject o, const char *name, const char *sig, jobject v) {
    (*env)->SetObjectField(env, o, fid(env, o, name, sig), v);
}

static jobject new_obj(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static jint list_size(JNIEnv *env, jobject list) {
    jclass c = (*env)->FindClass(env, "java/util/List");
    return list == NULL ? 0 : (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, c, "size", "()I"));
}

static jobject list_get(JNIEnv *env, jobject list, jint i) {
    jclass c = (*env)->FindClass(env, "java/util/List");
    return (*env)->CallObjectMethod(env, list, (*env)->GetMethodID(env, c, "get", "(I)Ljava/lang/Object;"), i);
}

/* a.equals(b) for two Java objects; false when a is null */
static int jequals(JNIEnv *env, jobject a, jobject b) {
    if (a == NULL)
        return 0;
    jclass c = (*env)->FindClass(env, "java/lang/Object");
    return (*env)->CallBooleanMethod(env, a, (*env)->GetMethodID(env, c, "equals", "(Ljava/lang/Object;)Z"), b);
}

static jbyteArray new_bytes(JNIEnv *env, const unsigned char *b, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) b);
    return a;
}

/* Copies a byte[] into *out (malloc'd); returns its length, -1 for null. */
static int get_bytes(JNIEnv *env, jbyteArray a, unsigned char **out) {
    if (a == NULL)
        return -1;
    int n = (*env)->GetArrayLength(env, a);
    *out = malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) *out);
    return n;
}

/*
 * Reads a CgtImage (faceImage 0) or struct.FaceImage (faceImage 1) into im, its pixels copied into
 * a buffer the caller frees (im->px). Returns 1 for a usable image, 0 otherwise (nothing to free).
 */
static int read_image(JNIEnv *env, jobject o, int faceImage, fe_img *im) {
    if (o == NULL)
        return 0;
    unsigned char *px = NULL;
    int len = get_bytes(env, get_obj(env, o, "rawBuffer", "[B"), &px);
    im->px = px;
    im->w = get_int(env, o, faceImage ? "width" : "w");
    im->h = get_int(env, o, faceImage ? "height" : "h");
    im->c = get_int(env, o, faceImage ? "clrInBytes" : "c");
    im->stride = im->w * im->c;
    if (len < 0 || !fe_img_valid(im, len)) {
        free(px);
        return 0;
    }
    return 1;
}

/* ---- matching ---- */

static void init_matching(handle *h) {
    /* the defaults of FaceConfiguration and LivenessConfig */
    h->maxTemplates = 5;
    h->threshold = 3800;
    h->verifyMethod = globalVerifyMethod;
    h->sizeThreshold = 25;
    h->extractQuality = 1;
    h->wEye = 0.2f;
    h->wMouth = 0.6f;
    h->wYaw = 0.15f;
    h->wPitch = 0.05f;
}

/* Score of two models (lengths are multiples of FE_TPL_LEN): the best template pair for Max (16),
 * the mean of all pairs for MToN (0). */
static int model_score(const handle *m, const unsigned char *a, int na, const unsigned char *b, int nb) {
    long sum = 0, n = 0;
    int best = 0;
    for (int i = 0; i + FE_TPL_LEN <= na; i += FE_TPL_LEN)
        for (int j = 0; j + FE_TPL_LEN <= nb; j += FE_TPL_LEN) {
            int s = fe_score(a + i, b + j, FE_TPL_LEN);
            if (s > best)
                best = s;
            sum += s;
            n++;
        }
    if (m->verifyMethod == 0)
        return n ? (int) (sum / n) : 0;
    return best;
}

/* Reads a FaceModel's template; returns its length, or -1 when it holds no whole templates. */
static int model_template(JNIEnv *env, jobject model, unsigned char **tpl) {
    if (model == NULL)
        return -1;
    int n = get_bytes(env, get_obj(env, model, "template", "[B"), tpl);
    if (n > 0 && n % FE_TPL_LEN == 0)
        return n;
    if (n >= 0)
        free(*tpl);
    *tpl = NULL;
    return -1;
}

static jobject hit_level(JNIEnv *env, const handle *m, int score) {
    const char *name = score >= m->threshold ? "HIT" : score * 4 >= m->threshold * 3 ? "POSSIBLE"
        : score * 2 >= m->threshold ? "MAYBE" : "NONE";
    jclass c = (*env)->FindClass(env, "com/elridor/face/HitLevel");
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, "Lcom/elridor/face/HitLevel;"));
}

/* The two darkest points of the upper half of the box, left and right: the eyes. */
static void find_eyes(const fe_img *im, const int box[4], int eyes[4]) {
    for (int side = 0; side < 2; side++) {
        int best = 256;
        int xa = box[0] + side * box[2] / 2, xb = box[0] + (side + 1) * box[2] / 2;
        int ya = box[1] + box[3] / 5, yb = box[1] + box[3] / 2;
        eyes[side * 2] = (xa + xb) / 2;
        eyes[side * 2 + 1] = (ya + yb) / 2;
        for (int y = ya; y < yb; y++)
            for (int x = xa; x < xb; x++) {
                int g = fe_grey(im, x, y);
                if (g < best) {
                    best = g;
                    eyes[side * 2] = x;
                    eyes[side * 2 + 1] = y;
                }
            }
    }
}

/* FaceInfo of the face in box: face always, eyes from mode 1 (FaceAndEyes), template at mode 2 (All). */
static jobject face_info(JNIEnv *env, const handle *m, const fe_img *im, const int box[4], int share, int mode) {
    jobject face = new_obj(env, "com/elridor/face/CgtFace");
    int x1 = box[0] + box[2] - 1, y1 = box[1] + box[3] - 1;
    set_int(env, face, "_ulx", box[0]);
    set_int(env, face, "_uly", box[1]);
    set_int(env, face, "_urx", x1);
    set_int(env, face, "_ury", box[1]);
    set_int(env, face, "_brx", x1);
    set_int(env, face, "_bry", y1);
    set_int(env, face, "_blx", box[0]);
    set_int(env, face, "_bly", y1);
    set_int(env, face, "_size", box[2] > box[3] ? box[2] : box[3]);
    set_int(env, face, "_confidence", share / 100);
    if (m->extractQuality)
        set_int(env, face, "_quality", (int) (fe_contrast(im) * 100 / 127.5));
    jobject info = new_obj(env, "com/elridor/face/FaceInfo");
    set_obj(env, info, "face", "Lcom/elridor/face/CgtFace;", face);
    if (mode >= 1) {
        int eyes[4];
        find_eyes(im, box, eyes);
        jobject eye = new_obj(env, "com/elridor/face/CgtEye");
        set_int(env, eye, "xleft", eyes[0]);
        set_int(env, eye, "yleft", eyes[1]);
        set_int(env, eye, "xright", eyes[2]);
        set_int(env, eye, "yright", eyes[3]);
        set_int(env, eye, "confidence", share / 100);
        set_obj(env, info, "eye", "Lcom/elridor/face/CgtEye;", eye);
    }
    if (mode >= 2) {
        unsigned char tpl[FE_TPL_LEN];
        fe_template(im, box, tpl);
        set_obj(env, info, "template", "[B", new_bytes(env, tpl, FE_TPL_LEN));
    }
    return info;
}

/* ---- DB search ---- */

typedef struct {
    int score, index;
} ranked;

static int by_score(const void *a, const void *b) {
    const ranked *x = a, *y = b;
    return x->score != y->score ? y->score - x->score : x->index - y->index;
}

/* 1 when every filter's value equals the entry's demographic of that name */
static int passes(JNIEnv *env, const entry *e, jobject filters) {
    jint n = list_size(env, filters);
    if (n == 0)
        return 1;
    jobject demo = get_obj(env, e->info, "demographics", "Ljava/util/Map;");
    jclass mapc = (*env)->FindClass(env, "java/util/Map");
    jmethodID get = (*env)->GetMethodID(env, mapc, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    for (jint i = 0; i < n; i++) {
        jobject f = list_get(env, filters, i);
        if (f == NULL)
            continue;
        jobject name = get_obj(env, f, "demographicName", "Ljava/lang/String;");
        jobject value = demo == NULL ? NULL : (*env)->CallObjectMethod(env, demo, get, name);
        if (!jequals(env, get_obj(env, f, "filter", "Ljava/lang/String;"), value))
            return 0;
    }
    return 1;
}

/* 1 when groupId (if given) and personId (if given) are the entry's */
static int is_person(JNIEnv *env, const entry *e, jstring groupId, jstring personId) {
    return (groupId == NULL || jequals(env, groupId, get_obj(env, e->info, "groupId", "Ljava/lang/String;")))
        && (personId == NULL || jequals(env, personId, get_obj(env, e->info, "personId", "Ljava/lang/String;")));
}

/* Scores db's entries that pass the filters against tpl, best first; returns how many (in *out). */
static int rank(JNIEnv *env, const handle *m, const handle *db, const unsigned char *tpl, int len, jobject filters,
        ranked **out) {
    int n = 0;
    *out = malloc(sizeof(ranked) * (db->count + 1));
    for (int i = 0; i < db->count; i++)
        if (passes(env, &db->entries[i], filters)) {
            (*out)[n].score = model_score(m, tpl, len, db->entries[i].tpl, db->entries[i].len);
            (*out)[n++].index = i;
        }
    qsort(*out, n, sizeof(ranked), by_score);
    return n;
}

static long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000L + t.tv_nsec / 1000000;
}

static jobject verify_result(JNIEnv *env, const handle *m, const entry *e, int score, long started, int ex) {
    jobject r = new_obj(env, ex ? "com/elridor/face/PersonVerifyResultEx" : "com/elridor/face/PersonVerifyResult");
    set_obj(env, r, "modelData", "Lcom/elridor/face/FaceModelInfo;", e->info);
    set_int(env, r, "score", score);
    set_obj(env, r, "hitLevel", "Lcom/elridor/face/HitLevel;", hit_level(env, m, score));
    set_int(env, r, "searchTime", (int) (now_ms() - started));
    set_int(env, r, "trackID", (int) e->id);
    return r;
}

static jobjectArray results(JNIEnv *env, const handle *m, const handle *db, const ranked *r, int n, long started,
        int ex) {
    jclass c = (*env)->FindClass(env, ex ? "com/elridor/face/PersonVerifyResultEx" : "com/elridor/face/PersonVerifyResult");
    jobjectArray a = (*env)->NewObjectArray(env, n < 0 ? 0 : n, c, NULL);
    for (int i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, a, i, verify_result(env, m, &db->entries[r[i].index], r[i].score, started, ex));
    return a;
}

/* Template of the face in an image (CgtImage or FaceImage); 0 when it shows none. */
static int image_template(JNIEnv *env, jobject image, int faceImage, unsigned char *tpl) {
    fe_img im;
    int box[4];
    if (!read_image(env, image, faceImage, &im))
        return 0;
    int found = fe_face_box(&im, box) > 0;
    if (found)
        fe_template(&im, box, tpl);
    free((void *) im.px);
    return found;
}

/* The verifier's handles; NULL (FaceAlgException thrown) when any is unknown. */
static handle *verifier(JNIEnv *env, jlong id, handle **m, handle **db) {
    handle *v = get_handle(env, id, KIND_VERIFIER);
    if (v == NULL || (*m = get_handle(env, v->matching, KIND_MATCHING)) == NULL
            || (*db = get_handle(env, v->db, KIND_DB)) == NULL)
        return NULL;
    return v;
}

static jobjectArray verifier_search(JNIEnv *env, jlong id, jobject image, int faceImage, int topCount) {
    handle *m, *db;
    unsigned char tpl[FE_TPL_LEN];
    jobjectArray a = NULL;
    long started = now_ms();
    pthread_mutex_lock(&mu);
    if (verifier(env, id, &m, &db) != NULL) {
        ranked *r = NULL;
        int n = image_template(env, image, faceImage, tpl) ? rank(env, m, db, tpl, FE_TPL_LEN, NULL, &r) : 0;
        a = results(env, m, db, r, topCount < n ? topCount : n, started, 1);
        free(r);
    }
    pthread_mutex_unlock(&mu);
    return a;
}

/* The person's best entry, if the person ranks within topCount (all when topCount < 0); else null. */
static jobject verifier_verify(JNIEnv *env, jlong id, jobject image, int faceImage, int topCount, jstring groupId,
        jstring personId) {
    handle *m, *db;
    unsigned char tpl[FE_TPL_LEN];
    jobject result = NULL;
    long started = now_ms();
    pthread_mutex_lock(&mu);
    if (verifier(env, id, &m, &db) != NULL && image_template(env, image, faceImage, tpl)) {
        ranked *r;
        int n = rank(env, m, db, tpl, FE_TPL_LEN, NULL, &r);
        for (int i = 0; i < n && (topCount < 0 || i < topCount); i++)
            if (is_person(env, &db->entries[r[i].index], groupId, personId)) {
                result = verify_result(env, m, &db->entries[r[i].index], r[i].score, started, 1);
                break;
            }
        free(r);
    }
    pthread_mutex_unlock(&mu);
    return result;
}

/* ---- the native methods ---- */

/* Refuses always: -2 when the dat file path is empty or unreadable, -1 (no licence) otherwise. */
static void refuse(JNIEnv *env, jstring datPath) {
    char *path = dup_string(env, datPath);
    FILE *f = path != NULL && *path ? fopen(path, "rb") : NULL;
    if (f != NULL)
        fclose(f);
    free(path);
    fe_throw(env, f == NULL ? ERR_NO_DAT : ERR_LICENCE);
}

/* BioFace passes (datPath, productKey) */
JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createLocalHandle(JNIEnv *env, jclass cls,
        jstring uniqueID, jstring faceConfig) {
    refuse(env, uniqueID);
    return 0;
}

/* BioFace passes (address, port, userName, password, uniqueID, datPath) */
JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createLocalHandleWithRemoteLicense(JNIEnv *env,
        jclass cls, jstring address, jint port, jstring userName, jstring password, jstring productKey,
        jstring faceConfig) {
    refuse(env, faceConfig);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createRemoteHandle(JNIEnv *env, jclass cls,
        jstring address, jint port, jstring userName, jstring password, jstring uniqueID) {
    char *a = dup_string(env, address), *u = dup_string(env, userName);
    if (a == NULL || u == NULL || !*a || !*u) {
        free(a);
        free(u);
        fe_throw(env, ERR_ARG);
        return 0;
    }
    pthread_mutex_lock(&mu);
    handle *h = add_handle(KIND_MATCHING);
    init_matching(h);
    h->address = a;
    h->user = u;
    h->port = port;
    jlong id = h->id;
    pthread_mutex_unlock(&mu);
    return id;
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_setConfig(JNIEnv *env, jclass cls, jobject config) {
    if (config == NULL) {
        fe_throw(env, ERR_ARG);
        return;
    }
    globalVerifyMethod = get_int(env, config, "_verifyMethod");
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_setFaceConfiguration(JNIEnv *env, jclass cls,
        jlong id, jobject config) {
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL && config != NULL) {
        h->maxTemplates = get_int(env, config, "maxTemplatesInModel");
        h->threshold = get_int(env, config, "similarityThreshold");
        h->sizeThreshold = get_int(env, config, "sizeThreshold");
        jobject vm = get_obj(env, config, "verifyMethod", "Lcom/elridor/LFISFaceMatching/struct/VerifyMethod;");
        if (vm != NULL)
            h->verifyMethod = get_int(env, vm, "value");
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_setExtractQuality(JNIEnv *env, jclass cls, jlong id,
        jboolean extractQuality) {
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL)
        h->extractQuality = extractQuality;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jstring JNICALL Java_com_elridor_face_FaceMatchingNative_getAlgName(JNIEnv *env, jclass cls, jlong id) {
    char s[512];
    jstring r = NULL;
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL) {
        snprintf(s, sizeof s, "FaceMatchingNative stand-in, remote %s@%s:%d", h->user, h->address, h->port);
        r = (*env)->NewStringUTF(env, s);
    }
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_elridor_face_FaceMatchingNative_getAlgVersion(JNIEnv *env, jclass cls, jlong id) {
    char s[128];
    jstring r = NULL;
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL) {
        snprintf(s, sizeof s, "stand-in 1.0 (%dx%d grey template, %s)", FE_SIDE, FE_SIDE,
            h->verifyMethod == 0 ? "MToN" : "Max");
        r = (*env)->NewStringUTF(env, s);
    }
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_elridor_face_FaceMatchingNative_faceDetectByImage(JNIEnv *env, jclass cls,
        jlong id, jobject image, jint cropSizeType) {
    jobject list = NULL;
    fe_img im;
    int box[4];
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL) {
        list = new_obj(env, "java/util/ArrayList");
        if (read_image(env, image, 0, &im)) {
            int share = fe_face_box(&im, box);
            if (share > 0) {
                jclass c = (*env)->FindClass(env, "java/util/List");
                (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z"),
                    face_info(env, h, &im, box, share, cropSizeType));
            }
            free((void *) im.px);
        }
    }
    pthread_mutex_unlock(&mu);
    return list;
}

/* Liveness from how the faces move between the frames given: eye heights, face shape, yaw, pitch. */
JNIEXPORT jobject JNICALL Java_com_elridor_face_FaceMatchingNative_livenessDetect1(JNIEnv *env, jclass cls, jlong id,
        jobject faceInfos) {
    float mn[5], mx[5]; /* left eye, right eye, mouth (face height/width), yaw, pitch; in % of the face */
    int frames = 0;
    jobject info = NULL;
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h == NULL)
        goto out;
    for (jint i = 0; i < list_size(env, faceInfos); i++) {
        jobject fi = list_get(env, faceInfos, i);
        jobject face = fi == NULL ? NULL : get_obj(env, fi, "face", "Lcom/elridor/face/CgtFace;");
        jobject eye = fi == NULL ? NULL : get_obj(env, fi, "eye", "Lcom/elridor/face/CgtEye;");
        if (face == NULL || eye == NULL)
            continue;
        float x0 = get_int(env, face, "_ulx"), y0 = get_int(env, face, "_uly");
        float w = get_int(env, face, "_brx") - x0 + 1, hh = get_int(env, face, "_bry") - y0 + 1;
        if (w <= 0 || hh <= 0)
            continue;
        float xl = get_int(env, eye, "xleft"), yl = get_int(env, eye, "yleft");
        float xr = get_int(env, eye, "xright"), yr = get_int(env, eye, "yright");
        float v[5] = { (yl - y0) * 100 / hh, (yr - y0) * 100 / hh, hh * 100 / w,
            ((xl + xr) / 2 - x0 - w / 2) * 100 / w, ((yl + yr) / 2 - y0 - hh / 2) * 100 / hh };
        for (int k = 0; k < 5; k++) {
            mn[k] = frames == 0 || v[k] < mn[k] ? v[k] : mn[k];
            mx[k] = frames == 0 || v[k] > mx[k] ? v[k] : mx[k];
        }
        frames++;
    }
    info = new_obj(env, "com/elridor/face/LivenessInfo");
    if (frames > 0) {
        /* a feature scores 1 when it moved by 10% of the face or more */
        float s[5];
        for (int k = 0; k < 5; k++)
            s[k] = (mx[k] - mn[k]) / 10 > 1 ? 1 : (mx[k] - mn[k]) / 10;
        float eye = s[0] > s[1] ? s[0] : s[1];
        set_float(env, info, "minLEye", mn[0]);
        set_float(env, info, "maxLEye", mx[0]);
        set_float(env, info, "minREye", mn[1]);
        set_float(env, info, "maxREye", mx[1]);
        set_float(env, info, "eyeScore", eye);
        set_float(env, info, "minMouth", mn[2]);
        set_float(env, info, "maxMouth", mx[2]);
        set_float(env, info, "mouthScore", s[2]);
        set_float(env, info, "minPoseYaw", mn[3]);
        set_float(env, info, "maxPoseYaw", mx[3]);
        set_float(env, info, "poseYawScore", s[3]);
        set_float(env, info, "minPosePitch", mn[4]);
        set_float(env, info, "maxPosePitch", mx[4]);
        set_float(env, info, "posePitchScore", s[4]);
        set_int(env, info, "livenessScore",
            (int) (100 * (h->wEye * eye + h->wMouth * s[2] + h->wYaw * s[3] + h->wPitch * s[4]) + 0.5f));
    }
out:
    pthread_mutex_unlock(&mu);
    return info;
}

/* Per image (colour, depth, IR): -1 when not given, 0 without a face, else its contrast in 0..100. */
JNIEXPORT jintArray JNICALL Java_com_elridor_face_FaceMatchingNative_livenessDetect2(JNIEnv *env, jclass cls,
        jlong id, jobject colorImage, jobject depthImage, jobject irImage, jobject irEyes) {
    jobject images[3] = { colorImage, depthImage, irImage };
    jint scores[3];
    jintArray r = NULL;
    pthread_mutex_lock(&mu);
    if (get_handle(env, id, KIND_MATCHING) != NULL) {
        for (int i = 0; i < 3; i++) {
            fe_img im;
            int box[4];
            scores[i] = -1;
            if (read_image(env, images[i], 0, &im)) {
                double c = fe_face_box(&im, box) > 0 ? fe_contrast(&im) * 100 / 64 : 0;
                scores[i] = c > 100 ? 100 : (jint) c;
                free((void *) im.px);
            }
        }
        r = (*env)->NewIntArray(env, 3);
        (*env)->SetIntArrayRegion(env, r, 0, 3, scores);
    }
    pthread_mutex_unlock(&mu);
    return r;
}

/*
 * Adds a template for each image that shows a face (in infos[i].face when given, else found) to
 * faceModel (or a new model), keeping the last maxTemplatesInModel. With qualityCheck the face must
 * be at least sizeThreshold pixels each way. No usable image: FaceAlgException(-5).
 */
JNIEXPORT jobject JNICALL Java_com_elridor_face_FaceMatchingNative_buildModel(JNIEnv *env, jclass cls, jlong id,
        jobject faceModel, jobject images, jobject infos, jboolean qualityCheck) {
    jobject model = NULL;
    unsigned char *old = NULL, *tpl = NULL;
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h == NULL)
        goto out;
    jint n = list_size(env, images);
    int oldLen = faceModel == NULL ? -1 : model_template(env, faceModel, &old);
    if (oldLen < 0)
        oldLen = 0;
    tpl = malloc(oldLen + (size_t) FE_TPL_LEN * (n + 1));
    memcpy(tpl, old ? old : tpl, oldLen);
    int len = oldLen, used = 0;
    for (jint i = 0; i < n; i++) {
        fe_img im;
        int box[4], found = 0;
        if (!read_image(env, list_get(env, images, i), 0, &im))
            continue;
        jobject fi = i < list_size(env, infos) ? list_get(env, infos, i) : NULL;
        jobject face = fi == NULL ? NULL : get_obj(env, fi, "face", "Lcom/elridor/face/CgtFace;");
        if (face != NULL) {
            box[0] = get_int(env, face, "_ulx");
            box[1] = get_int(env, face, "_uly");
            box[2] = get_int(env, face, "_brx") - box[0] + 1;
            box[3] = get_int(env, face, "_bry") - box[1] + 1;
            found = box[0] >= 0 && box[1] >= 0 && box[2] > 0 && box[3] > 0 && box[0] + box[2] <= im.w
                && box[1] + box[3] <= im.h;
        } else
            found = fe_face_box(&im, box) > 0;
        if (found && (!qualityCheck || (box[2] >= h->sizeThreshold && box[3] >= h->sizeThreshold))) {
            fe_template(&im, box, tpl + len);
            len += FE_TPL_LEN;
            used++;
        }
        free((void *) im.px);
    }
    if (used == 0) {
        fe_throw(env, ERR_NO_FACE);
        goto out;
    }
    int keep = h->maxTemplates > 0 && len > h->maxTemplates * FE_TPL_LEN ? h->maxTemplates * FE_TPL_LEN : len;
    model = faceModel != NULL ? faceModel : new_obj(env, "com/elridor/face/FaceModel");
    set_obj(env, model, "template", "[B", new_bytes(env, tpl + len - keep, keep));
    set_int(env, model, "imageCount", (faceModel != NULL ? get_int(env, faceModel, "imageCount") : 0) + used);
out:
    free(old);
    free(tpl);
    pthread_mutex_unlock(&mu);
    return model;
}

JNIEXPORT jint JNICALL Java_com_elridor_face_FaceMatchingNative_match(JNIEnv *env, jclass cls, jlong id,
        jobject model1, jobject model2) {
    unsigned char *a = NULL, *b = NULL;
    jint score = 0;
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL) {
        int na = model_template(env, model1, &a), nb = na < 0 ? -1 : model_template(env, model2, &b);
        if (nb < 0)
            fe_throw(env, ERR_ARG);
        else
            score = model_score(h, a, na, b, nb);
        free(a);
        free(b);
    }
    pthread_mutex_unlock(&mu);
    return score;
}

JNIEXPORT jobjectArray JNICALL Java_com_elridor_face_FaceMatchingNative_search__JJLcom_elridor_face_FaceModel_2Ljava_util_List_2I(
        JNIEnv *env, jclass cls, jlong id, jlong dbId, jobject model, jobject filters, jint topCount) {
    jobjectArray a = NULL;
    unsigned char *tpl;
    long started = now_ms();
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING), *db = h == NULL ? NULL : get_handle(env, dbId, KIND_DB);
    if (db != NULL) {
        int len = model_template(env, model, &tpl);
        if (len < 0) {
            fe_throw(env, ERR_ARG);
        } else {
            ranked *r;
            int n = rank(env, h, db, tpl, len, filters, &r);
            a = results(env, h, db, r, topCount < n ? topCount : n, started, 0);
            free(r);
            free(tpl);
        }
    }
    pthread_mutex_unlock(&mu);
    return a;
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_setLivenessConfig1(JNIEnv *env, jclass cls, jlong id,
        jobject config) {
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL && config != NULL) {
        h->wEye = (*env)->GetFloatField(env, config, fid(env, config, "weightsEye", "F"));
        h->wMouth = (*env)->GetFloatField(env, config, fid(env, config, "weightsMouth", "F"));
        h->wYaw = (*env)->GetFloatField(env, config, fid(env, config, "weightsPoseYaw", "F"));
        h->wPitch = (*env)->GetFloatField(env, config, fid(env, config, "weightsPosePitch", "F"));
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_releaseHandle(JNIEnv *env, jclass cls, jlong id) {
    pthread_mutex_lock(&mu);
    handle *h = get_handle(env, id, KIND_MATCHING);
    if (h != NULL)
        remove_handle(env, h);
    pthread_mutex_unlock(&mu);
}

/* There is no licence: -1, productInfo left as it is. */
JNIEXPORT jint JNICALL Java_com_elridor_face_FaceMatchingNative_getProductInfo(JNIEnv *env, jclass cls, jlong id,
        jobject productInfo) {
    pthread_mutex_lock(&mu);
    get_handle(env, id, KIND_MATCHING);
    pthread_mutex_unlock(&mu);
    return ERR_LICENCE;
}

/* A server source needs an address and user; it is kept here in memory like a local one (0 when refused). */
JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createLFISDBSource(JNIEnv *env, jclass cls,
        jstring address, jint port, jstring userName, jstring password, jstring uniqueID, jboolean isPersistence,
        jstring dbPath, jboolean enableSync, jstring deviceID) {
    jsize na = address == NULL ? 0 : (*env)->GetStringLength(env, address);
    jsize nu = userName == NULL ? 0 : (*env)->GetStringLength(env, userName);
    if (na == 0 || nu == 0)
        return 0;
    pthread_mutex_lock(&mu);
    jlong id = add_handle(KIND_DB)->id;
    pthread_mutex_unlock(&mu);
    return id;
}

JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createLocalLFISDBSource(JNIEnv *env, jclass cls,
        jboolean isPersistence, jstring dbPath) {
    pthread_mutex_lock(&mu);
    jlong id = add_handle(KIND_DB)->id;
    pthread_mutex_unlock(&mu);
    return id;
}

/* 0 when enrolled, ERR_ARG when the info or the model's template is missing */
JNIEXPORT jint JNICALL Java_com_elridor_face_FaceMatchingNative_LFISDBSourceEnroll(JNIEnv *env, jclass cls,
        jlong dbId, jobject faceModelInfo, jobject faceModel) {
    jint r = ERR_HANDLE;
    unsigned char *tpl;
    pthread_mutex_lock(&mu);
    handle *db = get_handle(env, dbId, KIND_DB);
    if (db != NULL) {
        int len = faceModelInfo == NULL ? -1 : model_template(env, faceModel, &tpl);
        r = ERR_ARG;
        if (len > 0) {
            db->entries = realloc(db->entries, sizeof(entry) * (db->count + 1));
            entry *e = &db->entries[db->count++];
            e->id = ++lastEntryId;
            e->info = (*env)->NewGlobalRef(env, faceModelInfo);
            e->name = dup_string(env, get_obj(env, faceModelInfo, "name", "Ljava/lang/String;"));
            e->tpl = tpl;
            e->len = len;
            r = 0;
        }
    }
    pthread_mutex_unlock(&mu);
    return r;
}

/* Removes the entries enrolled under that name; returns how many. */
JNIEXPORT jint JNICALL Java_com_elridor_face_FaceMatchingNative_LFISDBSourceDelete(JNIEnv *env, jclass cls,
        jlong dbId, jstring name) {
    jint removed = ERR_HANDLE;
    pthread_mutex_lock(&mu);
    handle *db = get_handle(env, dbId, KIND_DB);
    if (db != NULL) {
        char *n = dup_string(env, name);
        int k = 0;
        removed = 0;
        for (int i = 0; i < db->count; i++) {
            entry *e = &db->entries[i];
            if (n != NULL && e->name != NULL && strcmp(n, e->name) == 0) {
                (*env)->DeleteGlobalRef(env, e->info);
                free(e->name);
                free(e->tpl);
                removed++;
            } else
                db->entries[k++] = *e;
        }
        db->count = k;
        free(n);
    }
    pthread_mutex_unlock(&mu);
    return removed;
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_closeLFISDBSource(JNIEnv *env, jclass cls, jlong dbId) {
    pthread_mutex_lock(&mu);
    handle *db = get_handle(env, dbId, KIND_DB);
    if (db != NULL)
        remove_handle(env, db);
    pthread_mutex_unlock(&mu);
}

/* A verifier over a face matching handle and a db source handle, both of which must exist. */
JNIEXPORT jlong JNICALL Java_com_elridor_face_FaceMatchingNative_createVerifierHandle(JNIEnv *env, jclass cls,
        jobject config) {
    jlong id = 0;
    if (config == NULL) {
        fe_throw(env, ERR_ARG);
        return 0;
    }
    jlong m = (*env)->GetLongField(env, config, fid(env, config, "faceMatchingHandle", "J"));
    jlong db = (*env)->GetLongField(env, config, fid(env, config, "dbSourceHandle", "J"));
    pthread_mutex_lock(&mu);
    if (get_handle(env, m, KIND_MATCHING) != NULL && get_handle(env, db, KIND_DB) != NULL) {
        handle *v = add_handle(KIND_VERIFIER);
        v->matching = m;
        v->db = db;
        id = v->id;
    }
    pthread_mutex_unlock(&mu);
    return id;
}

JNIEXPORT jobjectArray JNICALL Java_com_elridor_face_FaceMatchingNative_search__JLcom_elridor_face_CgtImage_2I(
        JNIEnv *env, jclass cls, jlong id, jobject image, jint topCount) {
    return verifier_search(env, id, image, 0, topCount);
}

JNIEXPORT jobject JNICALL Java_com_elridor_face_FaceMatchingNative_verify__JLcom_elridor_face_CgtImage_2ILjava_lang_String_2Ljava_lang_String_2(
        JNIEnv *env, jclass cls, jlong id, jobject image, jint topCount, jstring groupId, jstring personId) {
    return verifier_verify(env, id, image, 0, topCount, groupId, personId);
}

/* without a topCount: all enrolled entries, best first */
JNIEXPORT jobjectArray JNICALL Java_com_elridor_face_FaceMatchingNative_search__JLcom_elridor_struct_FaceImage_2(
        JNIEnv *env, jclass cls, jlong id, jobject faceImage) {
    return verifier_search(env, id, faceImage, 1, 0x7fffffff);
}

JNIEXPORT jobject JNICALL Java_com_elridor_face_FaceMatchingNative_verify__JLcom_elridor_struct_FaceImage_2Ljava_lang_String_2Ljava_lang_String_2(
        JNIEnv *env, jclass cls, jlong id, jobject faceImage, jstring groupId, jstring personId) {
    return verifier_verify(env, id, faceImage, 1, -1, groupId, personId);
}

JNIEXPORT void JNICALL Java_com_elridor_face_FaceMatchingNative_closeVerifierHandle(JNIEnv *env, jclass cls, jlong id) {
    pthread_mutex_lock(&mu);
    handle *v = get_handle(env, id, KIND_VERIFIER);
    if (v != NULL)
        remove_handle(env, v);
    pthread_mutex_unlock(&mu);
}
