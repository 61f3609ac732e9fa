#!/usr/bin/env bash
# 1) unpacks every AAR copied by maven-dependency-plugin (target/aar-files) to target/aar/...
# 2) explodes each AAR's classes.jar and libs/*.jar into target/classes (javac, kotlinc, surefire see them)
# 3) links app res + all AAR res with Debian's aapt 1: R.java for the app package, every AAR package
#    and the extra app packages; target/resources.ap_ for Robolectric.
# usage: android-res.sh <basedir> <builddir> <extra-app-packages colon-separated>
set -euo pipefail
BASE=$1; T=$2; EXTRA_APP=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FILES=$T/aar-files; AAR=$T/aar; CLASSES=$T/classes; GEN=$T/generated-sources/r
mkdir -p "$AAR" "$CLASSES" "$T/aapt"
# the compiled set: src/main/java less the files listed in scripts/excluded-sources.txt
SRC=$T/compiled-src; rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^#' "$BASE/scripts/excluded-sources.txt" | sed '/^$/d'; echo '#none#') \
  | tar -C "$BASE/src/main/java" -cf - -T - | tar -C "$SRC" -xf -
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" "${@:3}"; else (cd "$2" && jar xf "$1" "${@:3}"); fi; }

while IFS= read -r f; do
  rel=${f#"$FILES"/}; d=$AAR/$(dirname "$rel")
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; x "$f" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$CLASSES"; done
  # aapt 1 does not know aapt2's <id name=".."/> shorthand
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} +
  touch "$d/.done"
done < <(find "$FILES" -name '*.aar' | sort)

rm -rf "$GEN"; mkdir -p "$GEN"
# AARs of the old support world (android.support.*): their resources get the prefix $LEGACY_PREFIX so they
# can sit next to androidx's same-named ones; their R classes are generated from R.txt with the prefix removed.
LEGACY=${LEGACY_AARS:-com/android/support android/arch com/afollestad me/zhanghai com/mikepenz}
LEGACY_PREFIX=${LEGACY_PREFIX:-s28_}
# R classes: app package + extra app packages get every symbol; an AAR package gets the symbols of its R.txt
APP_PKG=$(tr '\n' ' ' < "$BASE/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
rspecs=("$APP_PKG"); [ -n "$EXTRA_APP" ] && rspecs+=(${EXTRA_APP//:/ })
modern_res=(); legacy_res=()
mapfile -t dirs < <(find "$AAR" -name AndroidManifest.xml -printf '%h\n' | sort)
for d in "${dirs[@]}"; do
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  is_legacy=
  for l in $LEGACY; do case "$d" in "$AAR/$l"/*) is_legacy=1;; esac; done
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  if [ -n "$is_legacy" ]; then rspecs+=("$pkg=$d/R.txt=L"); [ -n "$has_res" ] && legacy_res+=("$d/res")
  else rspecs+=("$pkg=$d/R.txt"); [ -n "$has_res" ] && modern_res+=("$d/res"); fi
done
resargs=(-S "$BASE/src/main/res")
for r in "${modern_res[@]}"; do resargs+=(-S "$r"); done
if [ ${#legacy_res[@]} -gt 0 ]; then
  rm -rf "$T/legacy-res"
  java "$BASE/scripts/ResPrep.java" prep "$T/legacy-res" "$LEGACY_PREFIX" "$BASE/src/main/res" "${modern_res[@]}" -- "${legacy_res[@]}"
  for i in $(seq 0 $((${#legacy_res[@]} - 1))); do [ -d "$T/legacy-res/$i" ] && resargs+=(-S "$T/legacy-res/$i"); done
fi
# aapt 1 rejects forward references to ids (@id/x before @+id/x, common in ConstraintLayout): declare every id once
mkdir -p "$T/ids-res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for ((i=1; i<${#resargs[@]}; i+=2)); do grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${resargs[$i]}" --include='*.xml' || true; done \
   | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/ids-res/values/ids.xml"
resargs+=(-S "$T/ids-res")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# the AARs' own assets (e.g. the icon font of the drawer's icons)
for d in "${dirs[@]}"; do [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && assets+=(-A "$d/assets"); done
echo "aapt: ${resargs[*]}" > "$T/aapt/cmd.txt"
rm -rf "$T/aapt/rjava"; mkdir -p "$T/aapt/rjava"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/aapt/rjava" --output-text-symbols "$T/aapt" -F "$T/resources.ap_"
# aapt's own R.java (2 MB with javadoc, per package) is not used: compact R classes are generated from R.txt
java "$BASE/scripts/ResPrep.java" rjava "$T/aapt/R.txt" "$GEN" "$LEGACY_PREFIX" "${rspecs[@]}"
