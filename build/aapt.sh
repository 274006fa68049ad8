#!/bin/bash
# Build step run by Maven at generate-sources (see pom.xml): Maven puts no AAR on a class path,
# so this unpacks the AARs that Maven copied to target/aar and puts their classes into
# target/aar-classes, which the pom adds to every class path, then runs Debian's aapt
# over the app's resources and the AARs' res, writing the R classes and the resource package
# that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aar/unpacked"
rm -rf "$aars"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$aars/$name" && (cd "$aars/$name" && jar xf "$aar")
done
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/aar-classes" "$gen"
res_args=(-S "$base/src/main/res")
packages=(com.solmetro.launcher)
for dir in "$aars"/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/aar-classes" && jar xf "$jar")
  done
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    # this aapt reads <item type="id"> but not the newer <id> tag
    find "${dir}res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    # nor a layout's reference to an id that the file declares further down
    find "${dir}res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "${dir}res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# where Robolectric finds the manifest, the resource package and the assets
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.sydera.moviusgood
PROPS
