#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR dependency on the class path
# (target/classes, or target/test-classes for test scope) and runs aapt, which makes R and the
# resource apk that Robolectric loads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=${2:-target}
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/aapt $t/test-classes/com/android/tools

for scope_dir in $t/aars/*/; do
  scope=$(basename "$scope_dir")
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out=$t/aar/$name
    [ -f "$out/.done" ] && [ "$out/.done" -nt "$aar" ] && continue
    rm -rf "$out"; mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    touch "$out/.done"
  done
done

stamp=$t/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi
# App resources first, then the libraries' (those with the longest R.txt first).
libres=()
for r in $(for d in $t/aar/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && echo "$(wc -l < "$d/R.txt") $d"; done | sort -rn | cut -d' ' -f2); do
  libres+=(-S "${r}res")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" "${libres[@]}" \
  -I "$framework" -J $t/generated-sources/aapt \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview \
  -F $t/resources.ap_
root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.calrofen.customer
PROPS
touch $stamp
