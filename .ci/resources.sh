#!/bin/bash
# Unpacks the support-library AARs that Maven copied into target/aars/files, puts their classes first on the
# class path (target/classes), runs Debian's aapt to make R and target/resources.ap_, and writes the file
# through which Robolectric finds the manifest and the resource package.
set -e
base="$1"; pkg="$2"; fw="$3"
t="$4"; x="$t/aars/x"
rm -rf "$x"; mkdir -p "$x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
for aar in $(find "$t/aars/files" -name '*.aar' | sort); do
  d="$x/${aar#$t/aars/files/}"; d="${d%.aar}"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$t/classes" || [ $? -eq 11 ]; }
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
assets="$base/src/main/assets"; [ -d "$assets" ] || { assets="$t/empty-assets"; mkdir -p "$assets"; }
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" -A "$assets" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
P
