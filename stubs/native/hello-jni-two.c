/*
 * Stand-in for the phone's speed-test engine, the native library "hello-jni-two" that MeterActivity and
 * MeterActivity2 load: only the members the app calls (zap, zapd, cancelZAP, register), written from those
 * callers. Every zap daemon (the phone's own zapd here, the access points' in
 * stubs/com/cydebex/standin/SpeedTestStandIn.java) listens on the port named by the system property zap.port.
 * A daemon answers two requests, one text line each:
 *   "SEND <seconds>"          it writes data on this connection for that long;
 *   "RECV <address> <seconds>" it asks the daemon at that address to SEND, counts what arrives and writes one
 *                             line "<bytes> <milliseconds>" on this connection per second of reading.
 * zap asks the receiving end (-d) to RECV from the sending end (-s) for -X seconds over TCP, turns each line into
 * Mbit/s, hands it to the registered screen (onReceiveThroughput) and writes the readings file as
 * "<Mbit/s>$<loss>#" records (no loss over TCP), the errors file, and a one-line report in the output file
 * (uplink with -R).
 * It returns 0, 1 (the files cannot be written or the receiving end cannot be reached), 2 (nothing arrived) or
 * 11 (cancelZAP).
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

static int port;
static volatile int control = -1, cancelled;
static jobject listener;

static long now_ms(void) {
    struct timeval t;
    gettimeofday(&t, NULL);
    return t.tv_sec * 1000L + t.tv_usec / 1000;
}

static void read_port(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "zap.port"));
    if (value != NULL) {
        const char *text = (*env)->GetStringUTFChars(env, value, NULL);
        port = atoi(text);
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}

static int connect_to(const char *address) {
    struct sockaddr_in a = {0};
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    a.sin_family = AF_INET;
    a.sin_port = htons(port);
    if (inet_pton(AF_INET, address, &a.sin_addr) != 1 || connect(fd, (struct sockaddr *) &a, sizeof a) != 0) {
        close(fd);
        return -1;
    }
    return fd;
}

static int say(int fd, const char *line) {
    return send(fd, line, strlen(line), MSG_NOSIGNAL) < 0 ? -1 : 0;
}

/* One request to this phone's daemon. */
static void *serve(void *arg) {
    int fd = (int) (long) arg, seconds = 0, source;
    char line[96] = "", address[64], buf[65536];
    size_t n = 0;
    while (n < sizeof line - 1 && recv(fd, line + n, 1, 0) == 1 && line[n] != '\n') {
        n++;
    }
    line[n] = 0;
    if (sscanf(line, "SEND %d", &seconds) == 1) {
        memset(buf, 'z', sizeof buf);
        for (long end = now_ms() + seconds * 1000L; now_ms() < end && send(fd, buf, sizeof buf, MSG_NOSIGNAL) > 0;) {
        }
    } else if (sscanf(line, "RECV %63s %d", address, &seconds) == 2 && (source = connect_to(address)) >= 0) {
        long start = now_ms(), bytes = 0, got = 1;
        snprintf(line, sizeof line, "SEND %d\n", seconds);
        say(source, line);
        while (got > 0 || bytes > 0) {
            long ms = now_ms() - start;
            struct pollfd p = {source, POLLIN, 0};
            if (ms >= 1000 || got <= 0) {
                snprintf(line, sizeof line, "%ld %ld\n", bytes, ms);
                if (say(fd, line) != 0) {
                    break;
                }
                start += ms;
                bytes = 0;
            } else if (poll(&p, 1, (int) (1000 - ms)) > 0 && (got = recv(source, buf, sizeof buf, 0)) > 0) {
                bytes += got;
            }
        }
        close(source);
    }
    close(fd);
    return NULL;
}

/* The phone's daemon: it takes requests from this machine's loopback addresses until the process ends. */
JNIEXPORT void JNICALL Java_com_cydebex_unleashed_MeterActivity2_zapd(JNIEnv *env, jclass type) {
    struct sockaddr_in a = {0};
    socklen_t size = sizeof a;
    int server = socket(AF_INET, SOCK_STREAM, 0), one = 1, fd;
    read_port(env);
    setsockopt(server, SOL_SOCKET, SO_REUSEPORT, &one, sizeof one);
    a.sin_family = AF_INET;
    a.sin_port = htons(port);
    if (bind(server, (struct sockaddr *) &a, sizeof a) != 0 || listen(server, 8) != 0) {
        close(server);
        return;
    }
    while ((fd = accept(server, (struct sockaddr *) &a, &size)) >= 0) {
        pthread_t thread;
        if (ntohl(a.sin_addr.s_addr) >> 24 != 127 || pthread_create(&thread, NULL, serve, (void *) (long) fd) != 0) {
            close(fd);
        } else {
            pthread_detach(thread);
        }
        size = sizeof a;
    }
}

JNIEXPORT void JNICALL Java_com_cydebex_unleashed_MeterActivity2_register(JNIEnv *env, jobject screen) {
    if (listener != NULL) {
        (*env)->DeleteGlobalRef(env, listener);
    }
    listener = (*env)->NewGlobalRef(env, screen);
}

JNIEXPORT void JNICALL Java_com_cydebex_unleashed_MeterActivity_cancelZAP(JNIEnv *env, jclass type) {
    cancelled = 1;
    if (control >= 0) {
        shutdown(control, SHUT_RDWR);
    }
}

static jint zap(JNIEnv *env, jstring args[8]) {
    const char *a[8];
    char d[64] = "", s[64] = "";
    int seconds = 0, fd = -1, records = 0, code = 0;
    long bytes, ms, total = 0;
    for (int i = 0; i < 8; i++) {
        a[i] = (*env)->GetStringUTFChars(env, args[i], NULL);
    }
    sscanf(a[0], "-d%63s", d);
    sscanf(a[1], "-s%63s", s);
    sscanf(a[2], "-X%d", &seconds);
    FILE *readings = fopen(a[3], "w"), *errors = fopen(a[6], "w");
    cancelled = 0;
    read_port(env);
    /* The phone's own daemon may be starting at the same moment. */
    for (int i = 0; readings != NULL && errors != NULL && i < 10 && (fd = connect_to(d)) < 0; i++) {
        usleep(100000);
    }
    if (fd < 0) {
        code = 1;
    } else {
        char line[96];
        snprintf(line, sizeof line, "RECV %s %d\n", s, seconds);
        control = fd;
        say(fd, line);
        FILE *in = fdopen(fd, "r");
        while (!cancelled && fscanf(in, "%ld %ld", &bytes, &ms) == 2) {
            long centi = ms > 0 ? bytes * 8 / (ms * 10) : 0;
            fprintf(readings, "%ld.%02ld$0#", centi / 100, centi % 100);
            fflush(readings);
            total += centi;
            records++;
            if (listener != NULL) {
                jclass screen = (*env)->GetObjectClass(env, listener);
                (*env)->CallVoidMethod(env, listener, (*env)->GetMethodID(env, screen, "onReceiveThroughput", "(D)V"),
                        centi / 100.0);
                (*env)->DeleteLocalRef(env, screen);
            }
        }
        control = -1;
        fclose(in);
        code = cancelled ? 11 : records == 0 ? 2 : 0;
    }
    if (errors != NULL) {
        if (code != 0) {
            fprintf(errors, "zap %s -> %s failed: %d\n", s, d, code);
        }
        fclose(errors);
    }
    if (readings != NULL) {
        fclose(readings);
    }
    FILE *output = code == 0 ? fopen(a[7], "w") : NULL;
    if (output != NULL) {
        fprintf(output, "%s %s -> %s, tcp, %d s: %ld.%02ld Mbit/s\n", strcmp(a[4], "-R") == 0 ? "uplink" : "downlink",
                s, d, seconds, total / records / 100, total / records % 100);
        fclose(output);
    }
    for (int i = 0; i < 8; i++) {
        (*env)->ReleaseStringUTFChars(env, args[i], a[i]);
    }
    return code;
}

JNIEXPORT jint JNICALL Java_com_cydebex_unleashed_MeterActivity_zap(JNIEnv *env, jclass type, jstring dip, jstring sip,
        jstring protocol, jstring function, jstring link, jstring scantime, jstring filepath, jstring name) {
    jstring args[8] = {dip, sip, protocol, function, link, scantime, filepath, name};
    return zap(env, args);
}

JNIEXPORT jint JNICALL Java_com_cydebex_unleashed_MeterActivity2_zap(JNIEnv *env, jclass type, jstring dip, jstring sip,
        jstring protocol, jstring function, jstring link, jstring scantime, jstring filepath, jstring name) {
    jstring args[8] = {dip, sip, protocol, function, link, scantime, filepath, name};
    return zap(env, args);
}
