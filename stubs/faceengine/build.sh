#!/bin/bash
# Builds the stand-in of the native face engine (see README.md): each NAME.c here becomes
# libNAMEJNI.so in each folder given, which the classes' own loaders search (the classpath root).
# Usage: build.sh JAVA_HOME OUTPUT_DIR...
set -e
here=$(cd "$(dirname "$0")" && pwd)
for out in "${@:2}"; do
  mkdir -p "$out"
  for src in "$here"/*.c; do
    [ -e "$src" ] || continue
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" -o "$out/lib${name}JNI.so" "$src" -lm
  done
done
