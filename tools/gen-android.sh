#!/usr/bin/env bash
# Runs inside `mvn` (phase generate-sources), after maven-dependency-plugin copied every AAR to target/aar-files/.
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes   (so kotlinc, javac and surefire see them)
#  2. aapt (Debian's, API 29 framework-res.apk as -I) -> target/android/resources.ap_ + R.java for the app package
#  3. R stubs for every AAR's package (class P.R.x extends <app>.R.x), and Robolectric's test_config.properties
#  4. target/src-in and target/test-in: links to the sources that sources-out.txt (the files still out of the build) does not
#     list (tools/link-sources.py)
set -euo pipefail
BASE=${1:?basedir}; ANDROID_ALL=${2:?android-all jar}; MANIFEST=${3:-$BASE/src/main/AndroidManifest.xml}; T=${4:-$BASE/target}; OUT_LIST=${5:-$BASE/sources-out.txt}
EXTRA_PKGS="com.community us.zoom.videomeetings com.mireto.realtimekit.ui"
AARS=$T/aars; GEN=$T/generated-sources/r; OUT=$T/android
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# unzip is on the java-maven image and ~10x faster than one `jar xf` JVM per archive
if command -v unzip >/dev/null; then xtract() { unzip -qo "$1" -d "$2"; }; else xtract() { (cd "$2" && jar xf "$1"); }; fi
# 4 first: the sources that are in the build
python3 "$(dirname "$0")/link-sources.py" "$BASE" "$OUT_LIST" "$T/src-in" "$T/test-in"
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/res" "$T/classes" "$T/test-classes/com/android/tools"

# 0. unzip each AAR copied by maven-dependency-plugin (copy-dependencies) into target/aars/<name>/
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$a" .aar)"; mkdir -p "$d"; xtract "$a" "$d"
done

# 1. classes
for d in "$AARS"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then xtract "$j" "$T/classes"; fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

# 2. resources: copy each AAR's res/, minus qualifiers newer than the API 29 framework-res that aapt links against
RES_ARGS=(); PKGS=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$OUT/res/$name"
    for q in "$d"res/*/; do
      qn=$(basename "$q")
      if [[ $qn =~ -v([0-9]+)($|-) ]] && (( BASH_REMATCH[1] > 29 )); then continue; fi
      cp -r "$q" "$OUT/res/$name/"
    done
    RES_ARGS+=(-S "$OUT/res/$name")
  fi
done
# AARs' assets (e.g. libphonenumber's metadata, ThreeTenABP's TZDB.dat) go into the apk as an app build merges them
mkdir -p "$OUT/assets"; for d in "$AARS"/*/; do if [ -d "$d/assets" ]; then cp -r "$d"assets/. "$OUT/assets/"; fi; done
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' > "$OUT/framework-attrs.txt"
python3 "$(dirname "$0")/aapt1-compat.py" "$OUT/res" "$OUT/framework-attrs.txt"
APP_RES=(); for r in "$BASE"/src/main/res; do [ -d "$r" ] && APP_RES+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${APP_RES[@]}" "${RES_ARGS[@]}" -I "$FW" \
  -A "$OUT/assets" -J "$GEN" -F "$OUT/resources.ap_" --min-sdk-version 24 --target-sdk-version 35

# 3. R: the app's R keeps its constants; its inner classes are made non-final so each library R can extend them
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R="$GEN/${APP_PKG//.//}/R.java"
python3 "$(dirname "$0")/fix-r-styleables.py" "$APP_R" "$OUT/dropped-styleable-attrs.json" "$ANDROID_ALL"
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$APP_R"
INNER=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${PKGS[@]}" $EXTRA_PKGS | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    for c in $INNER; do echo "  public static final class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } > "$f"
done
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_custom_package=$APP_PKG
P
echo "gen-android: $(( ${#RES_ARGS[@]} / 2 )) AAR res folders, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) packages"
