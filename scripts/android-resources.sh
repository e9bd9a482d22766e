#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin:build-classpath has written the ordered lists of AAR files.
#
#   1. explodes every AAR (into target/android/aars/<group>_<artifact>-<version>/)
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/android/aar-classes
#      (compile+runtime AARs) or target/android/aar-test-classes (test-only AARs such
#      as androidx.test:monitor), and writes kotlinc argument files that put them
#      on kotlinc's class path (Surefire gets them via additionalClasspathElements).
#      NOT into target/classes: kotlinc cannot resolve nested classes
#      (e.g. TaskStackBuilder.SupportParentable) from its own output directory.
#   3. runs Debian's aapt once over the app's res + every AAR's res, against
#      framework-res.apk: writes R.java for the app package and for every AAR
#      package (--extra-packages) and the resources apk (.ap_) for Robolectric
#   4. writes com/android/tools/test_config.properties into target/test-classes
#
# usage: android-resources.sh <basedir> <build dir> <app R package> <framework-res.apk> \
#            [<R mode: trimmed|extra-packages>] [<more packages that get the app's full R, a:b:c>]
#   trimmed (default): each AAR package gets an R class with only the symbols of
#       its own R.txt (values from the app's R.txt): ~3 MB of R.java in all here
#   extra-packages: aapt --extra-packages writes the app's full R into every AAR
#       package (~2 MB of Java per package, 60 MB here; javac takes 4 s more)
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_PACKAGE=$3
FRAMEWORK_RES=$4
R_MODE=${5:-trimmed}
MORE_PACKAGES=${6:-}
SCRIPTS=$(cd "$(dirname "$0")" && pwd)

OUT="$BUILD/android"
EXPLODED="$OUT/aars"
GEN="$BUILD/generated-sources/r"
CLASSES="$OUT/aar-classes"
TEST_CLASSES="$OUT/aar-test-classes"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
APK="$OUT/resources.ap_"

if ! command -v aapt >/dev/null 2>&1; then
  echo "android-resources.sh: aapt not found; run: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: $FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2
  exit 1
fi

# outputs of this script are rebuilt each time (exploded AARs are kept)
rm -rf "$GEN" "$CLASSES" "$TEST_CLASSES"
mkdir -p "$EXPLODED" "$CLASSES" "$TEST_CLASSES" "$GEN" "$BUILD/test-classes"

# build-classpath writes one line, entries separated by ':' (preorder: an AAR
# comes before the AARs it depends on, which is the precedence aapt wants)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_list "$OUT/aars-main.txt")
mapfile -t ALL_AARS < <(read_list "$OUT/aars-all.txt")

is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

# <repo>/androidx/core/core/1.6.0/core-1.6.0.aar -> core_core-1.6.0
dir_for() {
  local aar=$1 group
  group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  echo "$EXPLODED/${group}_$(basename "$aar" .aar)"
}

unzip_classes() { # <exploded aar dir> <destination>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # exit code 11 only says that an excluded name was not in the jar
    unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null \
      || [ $? -eq 11 ] || { echo "android-resources.sh: cannot unzip $j" >&2; exit 1; }
  done
}

# AARs are built with aapt2, whose values files use two forms that aapt (v1) rejects:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> inside a declare-styleable
#       ("Attribute android:alpha has already been defined") -> drop the format
fix_values() { # <exploded aar dir>
  local f
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
      "$f"
  done
}

RES_ARGS=()
EXTRA_PACKAGES=()
LIB_R_TXT=()
for aar in "${ALL_AARS[@]}"; do
  d=$(dir_for "$aar")
  if [ ! -f "$d/.exploded" ] || [ "$aar" -nt "$d/.exploded" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    fix_values "$d"
    touch "$d/.exploded"
  fi
  if is_main "$aar"; then
    unzip_classes "$d" "$CLASSES"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
    fi
    # every AAR whose code can reference its own R class gets an R class
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
        LIB_R_TXT+=("$pkg=$d/R.txt")
      fi
    fi
  else
    unzip_classes "$d" "$TEST_CLASSES"
  fi
done

# aapt (v1) rejects a forward reference "@id/x" to an id that the same file
# only creates further down with "@+id/x" (aapt2 takes it; material's layouts and
# layouts written for aapt2 do it). Declare every "@+id/" name up front.
IDS_RES="$OUT/ids-res"
rm -rf "$IDS_RES"; mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do echo "${RES_ARGS[$i]}"; done \
    | { cat; echo "$APP_RES"; } \
    | while read -r dir; do grep -rhoE '@\+id/[A-Za-z0-9_]+' --include='*.xml' "$dir" || true; done \
    | sed 's#@+id/##' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
RES_ARGS+=(-S "$IDS_RES")

if [ "$R_MODE" = extra-packages ]; then
  for entry in "${LIB_R_TXT[@]}"; do EXTRA_PACKAGES+=("${entry%%=*}"); done
fi
if [ -n "$MORE_PACKAGES" ]; then
  IFS=':' read -ra more <<< "$MORE_PACKAGES"
  EXTRA_PACKAGES+=("${more[@]}")
fi
EXTRA=$(printf '%s\n' "${EXTRA_PACKAGES[@]}" | { grep -vxF -e "$APP_PACKAGE" -e '' || true; } | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")

# -S: the first directory wins on a clash, so the app's res comes first.
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  --custom-package "$APP_PACKAGE" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$APK"

# trimmed mode: R classes of the AAR packages with only the symbols each AAR's
# R.txt lists, valued as in the app's R.txt (written by --output-text-symbols).
# Symbols that an AAR's R.txt has but the linked app has not (resources of the
# older dependency versions the AAR was built against) go to r-missing.txt.
: > "$OUT/r-missing.txt"
if [ "$R_MODE" = trimmed ]; then
  for entry in "${LIB_R_TXT[@]}"; do
    pkg=${entry%%=*}; rtxt=${entry#*=}
    dir="$GEN/$(echo "$pkg" | tr . /)"
    [ -f "$dir/R.java" ] && continue   # two AARs, one package: first one wins
    mkdir -p "$dir"
    awk -v pkg="$pkg" -f "$SCRIPTS/gen-r.awk" "$rtxt" "$OUT/R.txt" > "$dir/R.java" 2>> "$OUT/r-missing.txt"
  done
fi

# kotlinc argument files: kotlin-maven-plugin parses <args> after it has set the
# class path, so "-classpath" here replaces its class path (jar dependencies from
# maven-dependency-plugin:build-classpath, plus the AAR classes)
cp_of() { [ -s "$1" ] && cat "$1" || true; }
join_cp() { local IFS=:; echo "$*" | sed 's/::*/:/g; s/^://; s/:$//'; }
printf -- '-classpath\n%s\n' "$(join_cp "$CLASSES" "$(cp_of "$OUT/cp-compile.txt")")" > "$OUT/kotlinc-main.args"
# the app's sources: a tree of links to every file under src/main/java and stubs/ (but
# stubs/server, which the tests compile) except those that left-out.txt names (a line is a file
# or a folder ending in "/", relative to the project; "#" starts a comment); kotlin-maven-plugin
# compiles that tree, javac its Java files (the variable LEFT_OUT may name another list)
SOURCES="$BUILD/app-sources"
rm -rf "$SOURCES"
( cd "$BASEDIR" && find src/main/java $([ -d "$BASEDIR/stubs" ] && echo stubs) -path stubs/server -prune -o \( -name '*.kt' -o -name '*.java' \) -print | sort \
    | awk 'NR == FNR { sub(/#.*/, ""); gsub(/[[:space:]]/, ""); if ($0 != "") out[$0] = 1; next }
           { for (p = $0; p != ""; sub(/[^\/]*\/?$/, "", p)) if (p in out) next; print }' "${LEFT_OUT:-left-out.txt}" - \
    | while read -r f; do
        case $f in stubs/*) link="$SOURCES/${f#stubs/}" ;; *) link="$SOURCES/${f#src/main/java/}" ;; esac
        mkdir -p "$(dirname "$link")"; ln -s "$BASEDIR/$f" "$link"
      done )
printf -- '-classpath\n%s\n' "$(join_cp "$BUILD/classes" "$CLASSES" "$TEST_CLASSES" "$(cp_of "$OUT/cp-test.txt")")" > "$OUT/kotlinc-test.args"

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF

n_r=$(find "$GEN" -name R.java | wc -l)
echo "android-resources.sh: linked app res + $(( ${#RES_ARGS[@]} / 2 - 1 )) AAR res dirs; $n_r R.java ($R_MODE); $APK"
