#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aars, puts their classes on the class path,
# runs aapt (R classes + the resource apk) and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
t=$base/target
u=$t/aar
rm -rf "$u" "$t/generated-sources/r"
mkdir -p "$u" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for f in "$t"/aars/*.aar; do
    name=$(basename "$f" .aar)
    d=$u/$name
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    out=$t/classes
    # Robolectric's own AARs (androidx.test) belong to the tests only
    if [[ $name == androidx.* ]]; then out=$t/test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    if [[ $name != androidx.* && -d $d/res ]]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
rm -rf "$t/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.norneno
PROPS
