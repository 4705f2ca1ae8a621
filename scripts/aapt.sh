#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (unzipped into target/classes; test-only AARs into target/test-classes),
# then runs aapt once: R.java for the app and every library package, plus a resource
# APK that Robolectric loads via com/android/tools/test_config.properties.
# Usage: aapt.sh <basedir> <build-dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar"
explode() { # $1 = main|test, $2 = classes dir
  mkdir -p "$2"
  for f in "$out/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ "$1" = test ] && [ -e "$out/aar-files/main/$n.aar" ]; then continue; fi
    d="$out/aar/$1/$n"
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF); fi
    done
  done
}
explode main "$out/classes"
explode test "$out/test-classes"
resargs=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aar/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.solreza.camerazenui
PROPS
