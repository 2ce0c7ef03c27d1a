#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the AARs into target/aars/main and target/aars/test (test-only).
#  1. unpacks them; puts every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping
#     it into target/classes (resp. target/test-classes);
#  2. copies the AARs' res/ and rewrites the few aapt2-only constructs that
#     Debian's aapt v1 (API 29 framework-res) rejects;
#  3. runs aapt: R.java for the app + every library package (--extra-packages)
#     and the binary resources apk Robolectric loads.
# usage: android-res.sh <project.build.directory> <basedir>
set -euo pipefail
T=$1; B=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt or $FW missing: run tools/setup.sh" >&2; exit 1; }
RES=$T/aar-res; GEN=$T/generated-sources/r
rm -rf "$T/aar" "$RES" "$GEN"; mkdir -p "$RES" "$GEN" "$T/classes" "$T/test-classes"
for scope in main test; do
  for f in "$T/aars/$scope"/*.aar; do
    [ -f "$f" ] || continue; n=${f##*/}; mkdir -p "$T/aar/$scope/${n%.aar}"; unzip -qo "$f" -d "$T/aar/$scope/${n%.aar}"
  done
done

unjar() { for j in "$1"/classes.jar "$1"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
          rm -f "$2/META-INF/MANIFEST.MF"; }

S=(); PKGS=()
for d in "$T"/aar/main/*/; do
  d=${d%/}; n=${d##*/}
  unjar "$d" "$T/classes"
  # only libraries that have resources need an R class of their own
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ]; then cp -r "$d/res" "$RES/$n"; S+=(-S "$RES/$n"); fi
done
for d in "$T"/aar/test/*/; do [ -d "$d" ] && unjar "${d%/}" "$T/test-classes"; done

# --- aapt2 -> aapt v1 compatibility rewrites (library res only) ---
# a) API >= 30 qualified dirs reference framework resources unknown to API 29 framework-res
find "$RES" -mindepth 2 -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
# b) <macro> (aapt2-only, material >= 1.7): inline @macro/name, then drop the definitions
for v in "$RES"/*/values/values.xml; do
  if grep -q '<macro ' "$v"; then
    sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' "$v" > "$T/macros.sed"
    find "${v%/values/values.xml}" -name '*.xml' -exec sed -i -f "$T/macros.sed" {} +
    sed -i '/^ *<macro name=/d' "$v"
  fi
done
# c) values: <id name=> tag, format= on android: attrs, android:lStar (API 31), 30% dimens
find "$RES" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
# d) forward references to ids (aapt2 allows "@id/x" before x is declared)
find "$RES" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA"
echo "aapt: R for $(find "$GEN" -name R.java | wc -l) packages, $T/resources.ap_"
