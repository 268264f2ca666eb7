#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt: fixes the unpacked AAR resources for aapt 1,
# merges each AAR's classes.jar into target/aar-classes.jar, writes R classes for the app and its
# libraries, and points Robolectric at the packaged resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; aars=$t/aars; gen=$t/generated-sources/r
mkdir -p "$gen" $t/test-classes/com/android/tools
if [ ! -f $t/.aars-fixed ]; then
  for a in $aars/*.aar; do mkdir -p "${a%.aar}" && (cd "${a%.aar}" && jar xf "../$(basename "$a")"); done
  find $aars -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
  find $aars/material/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  sed -i '/barrierMargin/d' $aars/material/res/layout/material_timepicker_dialog.xml
  touch $t/.aars-fixed
fi
rm -rf $t/aar-classes && mkdir -p $t/aar-classes && (cd $t/aar-classes && for j in ../aars/*/classes.jar; do jar xf "$j"; done && rm -rf META-INF && jar cf ../aar-classes.jar .)
res=(); pkgs=()
for d in $aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
abs=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_merged_resources=$abs/src/main/res
android_merged_assets=$abs/src/main/assets
android_resource_apk=$abs/$t/resources.ap_
android_custom_package=com.uphilltech.invoicereminder
P
