#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR, puts its classes on the class path, makes R for
# the app and for every library package with Debian's aapt, and tells Robolectric where the resource APK is.
set -euo pipefail
target=$1
res=()
pkgs=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$target/classes"; fi
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    if [ -s "$aar/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites
PROPS
