#!/usr/bin/env bash
# Unpacks the AARs and apklibs that Maven copied to target/libs: their classes go to target/classes,
# their sources to target/generated-sources/apklib; then Debian's aapt links the app's resources with
# theirs into R (for the app's package and each library's) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/unpacked $t/generated-sources/r $t/generated-sources/apklib
mkdir -p $t/unpacked $t/classes $t/generated-sources/r $t/generated-sources/apklib
res=(-S src/main/res)
pkgs=()
for f in $t/libs/*.aar $t/libs/*.apklib; do
  d=$t/unpacked/$(basename "$f")
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
  if [ -d "$d/src" ]; then cp -r "$d/src/." $t/generated-sources/apklib/; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# viewpagerindicator 2.4.1 narrows a method that current Android declares protected
sed -i "s/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/" \
  $t/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
