#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class path, res/ for aapt),
# makes R and the resource table with Debian's aapt, and tells Robolectric where they are.
set -e
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
RES=()
PKGS=""
for aar in "$T"/aar/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$T/aar-x/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$BASE/src/main/res" "${RES[@]}" --extra-packages "${PKGS#:}" \
    -J "$T/generated-sources/r" -F "$T/stpharma.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/stpharma.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.vallavik.stpharma
PROPS
