#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin has copied every AAR to target/aar/{main,test}/<groupId>.<artifactId>-<version>.aar.
#   0. each AAR is unzipped to target/aar/{main,test}/<same name without .aar>/
#   1. each AAR's classes.jar (and libs/*.jar) -> target/classes   (test-scope AARs -> target/test-classes)
#   2. aapt (v1, Debian) links src/main/res + every AAR's res against framework-res.apk (API 29):
#      R.java for the app package and for every AAR package (--extra-packages) -> target/generated-sources/aapt,
#      and the compiled resources + manifest -> target/android/resources.ap_
#   3. target/test-classes/com/android/tools/test_config.properties tells Robolectric (binary resources)
#      where the resources apk, the manifest and the R package are.
# Usage: android-build.sh BASEDIR TARGETDIR PACKAGE FRAMEWORK_RES_APK
set -euo pipefail

basedir=$1
target=$2
package=$3
framework=$4

manifest="$basedir/src/main/AndroidManifest.xml"
gen="$target/generated-sources/aapt"
out="$target/android"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

unjar() { # unjar JAR DESTDIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

shopt -s nullglob
# 0. unzip the AARs
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unjar "$aar" "$dir"
  # aapt2 (which built the AARs) accepts <id name="x"/> in values; aapt v1 wants <item type="id" name="x"/>
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
done

# 1. AAR classes onto the class paths
for jar in "$target"/aar/main/*/classes.jar "$target"/aar/main/*/libs/*.jar; do
  unjar "$jar" "$target/classes"
done
for jar in "$target"/aar/test/*/classes.jar "$target"/aar/test/*/libs/*.jar; do
  unjar "$jar" "$target/test-classes"
done

# 2. aapt: app res first (first -S wins), then each AAR's res; every AAR package gets an R class
res_args=(-S "$basedir/src/main/res")
packages=()
for dir in "$target"/aar/main/*/; do
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && [ "$p" != "$package" ] && packages+=("$p")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done
packages+=("com.telvanex")  # the app's own library package (com.telvanex.R)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen" "$out"
mkdir -p "$gen" "$out"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"

# 3. Robolectric: binary resources from the apk aapt just made
cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$package
EOF
echo "android-build: $(( ${#res_args[@]} / 2 )) res dirs, R for $package + ${#packages[@]} AAR packages"
