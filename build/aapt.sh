#!/usr/bin/env bash
# Build step (generate-sources): unpacks each AAR that target/aars.txt lists, puts its classes into
# target/classes, and runs Debian's aapt over the app's and the AARs' resources to write R
# (target/generated-sources/r) and the compiled resources (the .ap_ that Robolectric reads).
# Installs Debian's aapt and android-framework-res when they are missing.
# Usage: build/aapt.sh TARGET_DIR APK_OUT
set -euo pipefail
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
target=$1 apk=$2
classes=$target/classes
mkdir -p "$classes" "$target/aars" "$target/generated-sources/r"

res=() packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  dir=$target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview keeps the R class of the sources.
  [ -n "$package" ] && [ "$package" != androidx.cardview ] && packages+=("$package")
done
rm -rf "$classes/META-INF"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  -A src/main/assets -J "$target/generated-sources/r" -F "$apk" \
  --custom-package com.peltator.punjabi --extra-packages "$extra" \
  -S src/main/res "${res[@]}"
