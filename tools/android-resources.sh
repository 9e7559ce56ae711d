#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt (R for the app and each library
# package, and the resource APK that Robolectric loads) and puts each AAR's classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
stamp=target/android-resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aars.txt -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
mkdir -p target/classes target/generated-sources/r
rm -rf "$aars"; mkdir -p "$aars"
# target/aars.txt: the AARs that Maven resolved (dependency:build-classpath)
tr ':' '\n' < target/aars.txt | while read -r aar; do
  [ -n "$aar" ] && unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
done
# aapt reads no <id name=".."/> tags: write them as id items
find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
res=(-S src/main/res)
pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
touch "$stamp"
