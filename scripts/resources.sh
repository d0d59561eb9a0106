#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path, res/ for aapt),
# then runs aapt once: R for the app and for each AAR with resources, and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" || [ $? -le 1 ]; fi
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FW" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$T/app.ap_"
rm -rf "$T/classes/META-INF"
echo "android_resource_apk=$PWD/$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
