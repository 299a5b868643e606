#!/usr/bin/env bash
# Runs some tests in a private copy of the tree, so that several people can test at once without
# sharing target/: bash build/part-test.sh NAME TestClass[,TestClass2]
# The copy lives in /tmp/part-NAME; its compile set is recomputed there (build/update-excludes.py),
# and the files of the copy that still do not compile are printed.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
name=$1; tests=$2
copy=/tmp/part-$name
mkdir -p "$copy"
(cd "$base" && tar --exclude=./target --exclude=./.git -cf - .) | (cd "$copy" && tar -xf -)
# files deleted in the tree since the last copy
(cd "$copy" && find src stubs -type f 2>/dev/null) | while read -r f; do [ -e "$base/$f" ] || rm -f "$copy/$f"; done
mkdir -p "$copy/target"
[ -d "$copy/target/aar" ] || cp -r "$base/target/aar" "$copy/target/aar"
cd "$copy"
mvn -o -q -B generate-sources
python3 build/update-excludes.py > target/update-excludes.log
tail -1 target/update-excludes.log
comm -13 <(grep -v '^#' "$base/build/excluded.txt" | cut -f1 | sort) <(grep -v '^#' build/excluded.txt | cut -f1 | sort) | sed 's/^/newly out: /'
comm -23 <(grep -v '^#' "$base/build/excluded.txt" | cut -f1 | sort) <(grep -v '^#' build/excluded.txt | cut -f1 | sort) | sed 's/^/newly in: /'
mvn -o -B -ntp test -Dtest="$tests" -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E "Tests run|FAIL|ERROR|Exception|expected|at com\.vallenix|at unnamed|at com\.zensazo|at com\.bramenia" | head -80
