#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied the
# AAR files of the dependencies into TARGET/aar-files/{main,test}. It
#  1. unpacks each AAR into TARGET/aar/NAME/ and puts the classes of its classes.jar (and libs/*.jar)
#     into TARGET/classes (main AARs) or TARGET/test-classes (test-only AARs), the folders Maven puts
#     first on the compile and test class paths: Maven itself never puts an .aar on a class path;
#  2. runs Debian's aapt once over src/main/res (and src/main/assets) and every AAR's res/, generating R.java for the manifest
#     package, for each package in EXTRA_APP_PACKAGES and for each AAR package that has resources (so all
#     R classes share the same ids), and the resources apk that Robolectric's binary mode loads;
#  3. writes com/android/tools/test_config.properties (test class path), which tells Robolectric where
#     the manifest, the resources apk and the assets are;
#  4. fetches Apache Cordova's Android framework (npm package cordova-android) and its whitelist plugin
#     with npm once and unpacks their Java sources into TARGET/cordova-android/framework/src, which the
#     pom adds as a source root.
# AARs in TARGET/aar-files/classes give their classes alone (their resources are not compiled).
# Usage: android-resources.sh BASEDIR TARGETDIR "com.a:com.b"     (needs: apt-get install aapt android-framework-res npm)
set -euo pipefail
BASE=$1
TARGET=$2
EXTRA_APP_PACKAGES=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
TEST_CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# aapt (v1) rejects three things that aapt2-era AARs contain:
#  in res/values*/: <id name="x"/>  (aapt1 knows only <item type="id" name="x"/>),
#  <attr name="android:x" format="..."/> inside a declare-styleable (aapt1: "has already been defined");
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -exec sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' {} +
  # and a forward reference @id/x to an id that a later view of the layout declares: make it @+id/x
  find "$1" -path '*/layout*/*.xml' -type f -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# 1. AARs: unpack once per clean build (the marker keeps a rebuild from overwriting compiled classes)
unpack() { # $1 folder of .aar files, $2 class output folder
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$AAR_DIR/$name
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    sanitize_res "$dir/res"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
if [ ! -f "$AAR_DIR/.unpacked" ]; then
  rm -rf "$AAR_DIR"; mkdir -p "$AAR_DIR"
  unpack "$TARGET/aar-files/main" "$TARGET/classes"
  main_aars=$(ls "$AAR_DIR")
  unpack "$TARGET/aar-files/classes" "$TARGET/classes"   # classes only: their res is not compiled
  unpack "$TARGET/aar-files/test" "$TARGET/test-classes"
  echo "$main_aars" > "$AAR_DIR/.unpacked"
fi

# 2. aapt: one run for the app and all AAR resources
rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT/assets" "$(dirname "$TEST_CONFIG")"
res_args=(-S "$BASE/src/main/res")
packages=()
[ -n "$EXTRA_APP_PACKAGES" ] && packages+=(${EXTRA_APP_PACKAGES//:/ })
while read -r name; do
  dir=$AAR_DIR/$name
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || { echo "no package in $dir/AndroidManifest.xml" >&2; exit 1; }
  res_args+=(-S "$dir/res")
  packages+=("$pkg")
done < "$AAR_DIR/.unpacked"
extra=$(IFS=:; echo "${packages[*]}")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# 3. where Robolectric finds them (the app's assets, or an empty folder)
ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || ASSETS=$OUT/assets
manifest_package=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$TEST_CONFIG" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$manifest_package
PROPS

# 4. Cordova's Java sources and its whitelist plugin (config.xml names it), from the npm registry
CORDOVA=$TARGET/cordova-android
if [ ! -f "$CORDOVA/framework/src/org/apache/cordova/whitelist/WhitelistPlugin.java" ]; then
  command -v npm >/dev/null || { echo "npm missing: apt-get install -y npm" >&2; exit 1; }
  mkdir -p "$CORDOVA/framework/src/org/apache/cordova/whitelist"
  tgz=$(cd "$TARGET" && npm pack --silent cordova-android@9.1.0 cordova-plugin-whitelist@1.3.5)
  tar xzf "$TARGET/$(echo "$tgz" | head -1)" -C "$CORDOVA" --strip-components=1 package/framework/src
  tar xzf "$TARGET/$(echo "$tgz" | tail -1)" -C "$CORDOVA/framework/src/org/apache/cordova/whitelist" \
    --strip-components=3 package/src/android/WhitelistPlugin.java
fi
