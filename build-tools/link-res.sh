#!/bin/bash
# Links the app's res/ with every AAR's res/ through Debian's aapt (framework API 29): writes R.java for the
# app and each library package, the resources apk, and Robolectric's test_config.properties.
# Usage: link-res.sh BASEDIR AARDIR GENDIR OUTDIR TESTCLASSES
set -e
BASE=$1; AARDIR=$2; GEN=$3; OUT=$4; TC=$5
LIBS=$OUT/libs
rm -rf "$LIBS" "$GEN"; mkdir -p "$LIBS" "$GEN" "$TC/com/android/tools"
for f in "$AARDIR"/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$LIBS/$n"
  (cd "$LIBS/$n" && unzip -q -o "$f" 'res/*' AndroidManifest.xml 2>/dev/null || true)
done
# aapt1 does not know the <id name=".."/> shorthand
find "$LIBS" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g; s#<id name=("[^"]*")>\s*</id>#<item type="id" name=\1/>#g' {} +
python3 "$BASE/build-tools/fixres.py" "$LIBS"
S="-S $BASE/src/main/res"; P=""
for d in "$LIBS"/*; do
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P:$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | sed 's/package="//;s/"//')"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$BASE/src/main/AndroidManifest.xml" $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$OUT/res.ap_" --extra-packages "${P#:}"
python3 "$BASE/build-tools/fixr.py" "$GEN"
cat > "$TC/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/res.ap_
android_custom_package=zalrafen.focusiptv
PROPS
