#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (after dependency:copy-dependencies copied
# every <type>aar</type> dependency to TARGET/aar-files).
#   1. unpack each AAR to TARGET/aars/<name>/
#   2. unzip its classes.jar and libs/*.jar into TARGET/classes (= on the compile and test class path)
#   3. aapt2: compile res/ of every AAR and of the app, link them (libraries as overlays first, the
#      app last so it wins) against FRAMEWORK_APK into TARGET/android/resources.apk, and write R.java
#      into TARGET/generated-sources/r for the app package AND every library package that has an
#      R.txt (library bytecode reads its own <pkg>.R fields; AARs ship no R classes)
# usage: android-prepare.sh TARGET_DIR SRC_MAIN_DIR [FRAMEWORK_APK]
#   SRC_MAIN_DIR has AndroidManifest.xml and res/
#   FRAMEWORK_APK  framework resources to link against (-I); default Debian's
#                  /usr/share/android-framework-res/framework-res.apk (package android-framework-res, API 29)
# env: AAPT2  aapt2 binary; default Debian's (package aapt)
set -euo pipefail
TARGET=$1; SRC=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AARFILES=$TARGET/aar-files; AARS=$TARGET/aars; CLASSES=$TARGET/classes
OUT=$TARGET/android; RJAVA=$TARGET/generated-sources/r
MANIFEST=$SRC/AndroidManifest.xml; APP_RES=$SRC/res
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
[ -x "$AAPT2" ] || { echo "android-prepare.sh: $AAPT2 missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prepare.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prepare.sh: unzip missing (apt-get install unzip)" >&2; exit 1; }
mkdir -p "$AARS" "$CLASSES" "$OUT/compiled"

# 1 + 2
for f in "$AARFILES"/*.aar; do
  n=$(basename "$f" .aar)
  d=$AARS/$n
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    touch "$d/.done"
    rm -f "$OUT/compiled/$n.zip"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$CLASSES" 2>&1 | grep -v 'excluded filename not matched' || true
  done
done

# 3. overlay order: later wins. Plain libraries, then appcompat, then material, then the app.
rank() { case "$1" in material-*) echo 3;; appcompat-*) echo 2;; *) echo 1;; esac; }
mapfile -t dirs < <(for d in "$AARS"/*/; do n=$(basename "$d"); echo "$(rank "$n") $n"; done | sort | cut -d' ' -f2)

overlays=(); pkgs=()
for n in "${dirs[@]}"; do
  d="$AARS/$n"
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$OUT/compiled/$n.zip"
    [ -f "$z" ] || "$AAPT2" compile --dir "$d/res" -o "$z"
    overlays+=(-R "$z")
  fi
done
rm -f "$OUT/compiled/_app.zip"
"$AAPT2" compile --dir "$APP_RES" -o "$OUT/compiled/_app.zip"
overlays+=(-R "$OUT/compiled/_app.zip")

extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$RJAVA"; mkdir -p "$RJAVA"
rm -f "$OUT/resources.apk"
set +e
"$AAPT2" link -o "$OUT/resources.apk" -I "$FRAMEWORK" --manifest "$MANIFEST" \
  --auto-add-overlay "${overlays[@]}" \
  --min-sdk-version 21 --target-sdk-version 33 \
  --java "$RJAVA" --extra-packages "$extra" --output-text-symbols "$OUT/R.txt" > "$OUT/link.log" 2>&1
rc=$?
set -e
cat "$OUT/link.log" >&2
[ $rc -eq 0 ] || { echo "android-prepare.sh: aapt2 link failed ($rc)" >&2; exit 1; }
echo "android-prepare.sh: ${#dirs[@]} AARs; $OUT/resources.apk; R.java for the app and ${#pkgs[@]} library packages"
