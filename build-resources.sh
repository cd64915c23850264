#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): Maven puts no AAR on a class path, so each AAR
# in target/aars is unpacked, its classes go to target/classes, and aapt makes R for the app and
# every AAR package, and the resource package Robolectric reads (target/resources.ap_).
set -e
T=target; FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/aapt
S=; P=
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects the short <id name="x"/> of newer AARs.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" -S src/main/res $S -A src/main/assets --extra-packages "${P#:}" \
  -J $T/generated-sources/aapt -F $T/resources.ap_
