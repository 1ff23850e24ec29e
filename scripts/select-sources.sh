#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): links every .java/.kt file of
# src/main/java and stubs/ (but stubs/host, the host side that the tests compile) into
# target/app-sources, except those matched by EXCLUDES (paths or globs relative to the source
# root, separated by white space), so that kotlinc and javac compile one set of files.
# Env: BASEDIR TARGET [EXCLUDES]
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
OUT=$TARGET/app-sources
rm -rf "$OUT"; mkdir -p "$OUT"
read -r -a patterns <<< "$(echo "${EXCLUDES:-}" | tr '\n' ' ')"
kept=0; left=0
for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs"; do
  [ -d "$root" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    skip=
    for p in "${patterns[@]}"; do
      # shellcheck disable=SC2053
      if [[ $rel == $p || $rel == $p/* ]]; then skip=1; break; fi
    done
    if [ -n "$skip" ]; then left=$((left + 1)); continue; fi
    mkdir -p "$OUT/$(dirname "$rel")"
    ln -s "$f" "$OUT/$rel"
    kept=$((kept + 1))
  done < <(find "$root" -path "$BASEDIR/stubs/host" -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done
echo "[select-sources] $kept files compiled, $left left out"
