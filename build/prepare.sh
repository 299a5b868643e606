#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). It
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar goes into
#     target/classes (androidx.test's into target/test-classes), its res/ is kept for aapt;
#  2. runs Debian's aapt2 over src/main/res with the AARs' res as overlays, writing R for the app,
#     for the AARs' packages and for `unnamed` (whose id aliases say R.id.x) into the staged
#     source tree, and the resource package to target/resources.ap_;
#  3. stages the compile set in target/staged-src (src/main/java and stubs/) and target/staged-test
#     (src/test/java), less the files named
#     in build/excluded.txt (a path under src/main/java or stubs/ first on each line; # comments);
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-unpacked"

# 1. AARs
res_args=()
packages=(unnamed)
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
      dest="$target/classes"
      case "$name" in androidx.test.*) dest="$target/test-classes" ;; esac
      (cd "$dest" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
    touch "$dir/.done"
  fi
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 3. the compile set (before aapt, which writes R into it)
staged="$target/staged-src"
rm -rf "$staged"; mkdir -p "$staged"
excluded="$target/excluded.list"
grep -v '^\s*#' "$base/build/excluded.txt" | sed 's/\s.*//; /^$/d' | sort -u > "$excluded" || true
staged_test="$target/staged-test"
rm -rf "$staged_test"; mkdir -p "$staged_test"
for root in src/main/java stubs src/test/java; do
  [ -d "$base/$root" ] || continue
  (cd "$base/$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
     | comm -23 - <(sed -n "s#^$root/##p" "$excluded" | sort) > "$target/staged-$(basename $root).list")
  dest="$staged"; [ "$root" = src/test/java ] && dest="$staged_test"
  (cd "$base/$root" && tar -cf - -T "$target/staged-$(basename $root).list") | tar -xf - -C "$dest"
done

# 2. resources: aapt2 (Debian's aapt package) compiles each res dir, then links the app's over the
# AARs' as overlays, so that later ones (the app's last) win; public.xml pins the ids that the
# code uses as numbers, attr and anim types included.
flat="$target/res-flat"
mkdir -p "$flat"
overlays=()
for res in "${res_args[@]}"; do
  [ "$res" = -S ] && continue
  zip="$flat/$(basename "$(dirname "$res")").zip"
  [ -f "$zip" ] || aapt2 compile --dir "$res" -o "$zip"
  overlays+=(-R "$zip")
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
rm -rf "$target/r-src"; mkdir -p "$target/r-src"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay --extra-packages "$extra" --java "$target/r-src" \
  $( [ -d "$base/src/main/assets" ] && echo "-A $base/src/main/assets" ) \
  "${overlays[@]}" -R "$flat/app.zip"
cp -r "$target/r-src/." "$staged/"

# 4. Robolectric
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.vallenix.android.teacher
EOF
