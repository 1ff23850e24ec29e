#!/usr/bin/env bash
# Builds target/jni/libads-lib.so (loaded by com.ads.control.activity.JNIUtil) from src/main/c
# with gcc, for the machine's own architecture (JNI headers from the JDK running Maven).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${JDK_HOME:?}"
command -v gcc >/dev/null 2>&1 || { SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo; $SUDO apt-get install -y -q gcc libc6-dev >/dev/null; }
mkdir -p "$TARGET/jni"
gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" \
  -o "$TARGET/jni/libads-lib.so" "$BASEDIR"/src/main/c/ads-lib.c
