#!/usr/bin/env bash
# Quick compile check of some Java files against the last build, without touching target/classes:
#   bash build/check.sh src/main/java/unnamed/Foo.java stubs/com/x/Bar.java ...
# Files they use are compiled from src/main/java and stubs/ on demand (and their errors shown);
# The Lombok files are always compiled too (Lombok runs only on files named on the command line).
# Kotlin classes come from the last `mvn compile` or build/update-excludes.py run.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
[ -f target/fixpoint.cp ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/fixpoint.cp -DincludeScope=compile >/dev/null
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
javac -nowarn -Xlint:none -XDshould-stop.ifError=FLOW -Xmaxerrs 500 -encoding UTF-8 --release 17 \
  -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar \
  -cp "$(cat target/fixpoint.cp):target/classes:target/kotlin-classes:target/fixpoint/kotlin-classes" \
  -sourcepath "src/main/java:stubs:target/r-src" -d "$out" "$@" $(grep -rl '^import lombok' src/main/java | grep -vxF -f <(printf '%s\n' "$@"))
