#!/usr/bin/env bash
# Links the app's resources with Debian's aapt and puts the AARs' classes on the class path
# (shared/ANDROID-BUILD.md). Called by Maven at generate-sources with the target folder.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
staged=$target/res-staged
gen=$target/generated-sources/r
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
rm -rf "$staged" "$gen" && mkdir -p "$staged" "$gen" "$target/classes" "$target/test-classes" "$target/test-config/com/android/tools"

# The old support library's AARs (material-dialogs and uCrop are built on it) give classes only;
# their resources are not linked.
res_args=() packages=""
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    name=$(basename "$dir")
    out=$target/classes
    [[ $name == androidx.test.monitor-* ]] && out=$target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    [[ $name == androidx.test.monitor-* ]] && continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$package"
    [[ $name == com.android.support.* || $name == android.arch.* ]] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$staged/$name"
        find "$staged/$name" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$staged/$name" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$staged/$name")
    fi
done

aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "${packages#:}" -F "$target/resources.ap_"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixtarex.gryb
PROPS
