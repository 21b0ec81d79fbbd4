#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied (their classes go into the classes folder, which is
# on every class path of the build), then links the app's resources with those of the unpacked AndroidX AARs through Debian's aapt:
# R.java for the app, the SDK's packages and each AAR's package, and the resource apk that
# Robolectric loads (named in test_config.properties).
set -euo pipefail
out=$1
framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$out/aars"
for file in "$out"/aar-files/*.aar; do
    dir="$out/aars/$(basename "$file" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$file" classes.jar AndroidManifest.xml 'res/*' -d "$dir" >/dev/null 2>&1 || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$out/classes" >/dev/null 2>&1 || true
done
res_args=()
packages=(com.instabug.bug com.instabug.survey com.instabug.featuresrequest)
for aar in "$out"/aars/*/; do
    name=$(basename "$aar")
    [ -f "$aar/AndroidManifest.xml" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    [ -d "$aar/res" ] || continue
    rm -rf "$out/aar-res/$name"
    mkdir -p "$out/aar-res/$name"
    cp -r "$aar/res/." "$out/aar-res/$name/"
    # aapt reads <id name="x"/> only as <item type="id" .../>, and the API 29 framework lacks lStar.
    find "$out/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res_args+=(-S "$out/aar-res/$name")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.seldanor.SeldaNorAI
PROPS
