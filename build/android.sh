#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ for aapt), then has
# Debian's aapt make R and the resource apk, and points Robolectric at them.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-res"
unpack() { # aar, classes dir
    local n; n="$(basename "$1" .aar)"
    rm -rf "$T/aar-res/$n" && mkdir -p "$T/aar-res/$n"
    unzip -q -o "$1" classes.jar 'res/*' AndroidManifest.xml -d "$T/aar-res/$n" 2>/dev/null || true
    [ -f "$T/aar-res/$n/classes.jar" ] && unzip -q -o "$T/aar-res/$n/classes.jar" -d "$2" -x 'META-INF/*'
}
res=(-S "$B/src/main/res")
pkgs=com.fw.basemodules
for a in "$T"/aar/main/*.aar; do
    unpack "$a" "$T/classes"
    d="$T/aar-res/$(basename "$a" .aar)"
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes"; done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bramerel.camera.picture.filter.magic.art.editor
PROPS
