#!/bin/bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# resources with aapt2 into R sources and the .ap_ Robolectric reads.
set -e
B="$1"; cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aar" "$B/flat" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/flat" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"
unpack() { # aar-list-file target-dir skip-list-file
  tr ':' '\n' < "$1" | while read -r a || [ -n "$a" ]; do
    [ -z "$a" ] && continue
    if [ -n "$3" ] && grep -qF "$a" "$3"; then continue; fi
    d="$B/aar/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
    echo "$d"
  done
}
unpack "$B/aar-main.txt" "$B/classes" > "$B/aar-dirs.txt"
unpack "$B/aar-test.txt" "$B/test-classes" "$B/aar-main.txt" > /dev/null
RES=(); PKGS="com.jalnoren.plugin.admanager:com.jalnoren.plugin.bannermanager:com.jalnoren.plugin.debugsystem:com.jalnoren.plugin.googleplaypurchases:com.jalnoren.plugin.googleverify:com.jalnoren.plugin.startupview"
for d in $(cat "$B/aar-dirs.txt"); do
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    aapt2 compile --dir "$d/res" -o "$B/flat/$(basename "$d").zip"
    RES=(-R "$B/flat/$(basename "$d").zip" "${RES[@]}")
  fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o "$B/flat/app.zip"; RES+=(-R "$B/flat/app.zip"); fi
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt2 link -o "$B/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${RES[@]}" "${ASSETS[@]}" --java "$B/generated-sources/r" --extra-packages "$PKGS"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B" && pwd)/resources.ap_
android_custom_package=$PKG
P
