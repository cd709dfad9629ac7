#!/bin/bash
# Unpacks the AARs that Maven copied under target/, puts their classes on the class path, links the
# app's and the libraries' resources with aapt (R.java for each package and the resources apk) and
# writes the properties by which Robolectric finds that apk.
# Usage: android-resources.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; android_jar=$3

unpack() { # <aar dir> <classes dir>
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        [ -e "$aar" ] || continue
        dir=$(dirname "$aar")
        [ -f "$dir/AndroidManifest.xml" ] || unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -e "$jar" ] || unzip -qo "$jar" -d "$2"
        done
    done
    rm -rf "$2/META-INF"
}
unpack "$target/aar" "$target/classes"
unpack "$target/test-aar" "$target/test-classes"

args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")

out="$target/generated-sources/r"
mkdir -p "$out"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
    -I "$android_jar" -J "$out" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
# The sources already hold my.gov.qualavel.trade2media.Manifest.
rm -f "$out/my/gov/qualavel/trade2media/Manifest.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=my.gov.qualavel.trade2media
PROPS
