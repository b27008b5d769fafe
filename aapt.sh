#!/bin/bash
# Run from target/: unpacks the aar libraries (classes into classes/, res/ kept apart), then makes
# R for the app and each library and the resource package resources.ap_ with one aapt call.
# Arguments: the project folder, the folder for R.java, the framework-res.apk to build against.
set -e
base=$1 gen=$2 framework=$3
rm -rf aar; mkdir -p aar classes "$gen"
S=() P=""
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${S[@]}" -A "$base/src/main/assets" \
  --extra-packages "${P#:}" -I "$framework" -F resources.ap_
