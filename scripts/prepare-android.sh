#!/usr/bin/env bash
# Puts the AndroidX AARs where Maven's compilers and Robolectric see them: each AAR's classes.jar and
# libs/*.jar unpacked into target/classes (test-only AARs into target/test-classes), their resources and
# the app's linked by Debian's aapt into target/resources.ap_ (library R classes into
# target/generated-sources/aapt; the app's own R is the committed R.java), and the test config that
# tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Nothing to do when the linked resources are newer than every input.
if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aars" -newer "$T/resources.ap_" | head -1)" ]; then
    exit 0
fi
rm -rf "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-x" "$T/generated-sources/aapt" "$T/assets"

res_args=(); pkgs=()
for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    unzip -q -o "$aar" -d "$x"
    dest="$T/test-classes"
    [ -e "$T/aars/main/$name.aar" ] && dest="$T/classes"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    if [ -d "$x/res" ]; then
        # Debian's aapt reads neither the <id name=".."/> shorthand nor API 31's android:lStar.
        find "$x/res" -name '*.xml' -path '*values*' -print0 |
            xargs -0 -r sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                               -e '/<attr name="android:lStar"\s*\/>/d'
        res_args+=(-S "$x/res")
    fi
    [ -n "$pkg" ] && pkgs+=("$pkg")
    [ -d "$x/assets" ] && cp -r "$x/assets/." "$T/assets/"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -A "$T/assets" -F "$T/resources.ap_"
rm -f "$T/generated-sources/aapt/com/mirovex/pro/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.mirovex.pro
PROPS
