#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt (R for the app and each library
# package, and the resource APK that Robolectric loads) and puts each AAR's classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}   # the build folder
mkdir -p "$t/classes" "$t/generated-sources/r"
exec 9> "$t/android-resources.lock"
flock 9
aars=$t/aars
# $t/aars.txt: the AARs that Maven resolved (dependency:build-classpath)
if [ ! -f "$t/aars.stamp" ] || [ "$t/aars.txt" -nt "$t/aars.stamp" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  tr ':' '\n' < "$t/aars.txt" | while read -r aar; do
    [ -n "$aar" ] && unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
  done
  # aapt reads no <id name=".."/> tags: write them as id items
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
  for d in "$aars"/*/; do
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  done
  touch "$t/aars.stamp"
fi
stamp=$t/android-resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$t/aars.stamp" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
res=(-S src/main/res)
pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
touch "$stamp"
