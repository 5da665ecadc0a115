#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that Maven copied to target/aars, puts their classes in
# target/classes, makes R with aapt and tells Robolectric where the app's resources are.
# Run by maven-antrun in generate-sources; argument: the framework-res.apk that aapt links against.
set -euo pipefail
framework_res="$1"
target="$PWD/target"
mkdir -p "$target/classes" "$target/unpacked" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for lib in "$target"/aars/*; do
    name=$(basename "${lib%.*}")
    dir="$target/unpacked/$name"
    rm -rf "$dir"
    unzip -q -o "$lib" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    # the apklib's WebView page uses the removed FloatMath, and extras/ is not used
    rm -rf "$dir"/src/com/handmark/pulltorefresh/library/PullToRefreshWebView*.java \
           "$dir"/src/com/handmark/pulltorefresh/library/extras
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pritevo.luckbull
PROPS
