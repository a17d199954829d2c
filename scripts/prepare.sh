#!/usr/bin/env bash
# Does what Maven can't for this Android code: puts AAR classes on the class path, makes R and the
# resource APK with Debian's aapt v1, and picks the sources that are compiled (scripts/not-compiled.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p "${1:-target}"
B=$(cd "${1:-target}" && pwd)
G=$B/gen
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes" "$G/aar"

# AARs: classes into the class paths, resources (rewritten for aapt v1) for the aapt step.
res_dirs=()
unpack() { # $1 aar, $2 classes dir
  local n d; n=$(basename "$1" .aar); d=$G/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" 2>/dev/null || true; done
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\b.*' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
         s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
         s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
         s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.done"
  fi
}
for a in "$B"/aars/*.aar; do
  unpack "$a" "$B/classes"
  d=$G/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=(-S "$d/res")
done
for a in "$B"/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" "$B/test-classes"; done

# R classes and the resource APK.
rm -rf "$G/r"; mkdir -p "$G/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S "${RES:-src/main/res}" "${res_dirs[@]}" "${assets[@]}" -J "$G/r" --output-text-symbols "$G/r" -F "$B/resources.ap_"
app_r=$G/r/com/android/girlin/R.java
pkgs=(com.android.baselibrary)
for a in "$B"/aars/*.aar; do
  d=$G/aar/$(basename "$a" .aar)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = androidx.cardview ] && continue
  mkdir -p "$G/r/${p//.//}"
  sed "s/^package com.android.girlin;/package $p;/" "$app_r" > "$G/r/${p//.//}/R.java"
done

# The sources that compile so far.
rm -rf "$G/app"; mkdir -p "$G/app"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' \
  | grep -vxF -f ../../../scripts/not-compiled.txt | xargs -r cp --parents -t "$G/app")

# Robolectric reads the manifest and the resource APK from here.
mkdir -p "$B/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.android.girlin\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
