#!/usr/bin/env bash
# Moves every file under waiting/ back into src/main/java, then, round by round, moves the files that
# fail to compile out again (to waiting/<same path>) until the build compiles. Prints each round.
# usage: bash tools/bring-back.sh [--keep]   (--keep: only move failing files out, bring nothing back)
set -uo pipefail
cd "$(dirname "$0")/.."
if [ "${1:-}" != --keep ] && [ -d waiting/src ]; then
  (cd waiting && find src -type f) | while read -r f; do
    [ -e "$f" ] && continue   # a built copy stands there
    mkdir -p "$(dirname "$f")"
    git mv "waiting/$f" "$f" 2>/dev/null || mv "waiting/$f" "$f"
  done
fi
log=target/bring-back.log
mkdir -p target
: >target/bring-back-all.log
for round in $(seq 1 60); do
  mvn -B -o compile >"$log" 2>&1
  cat "$log" >>target/bring-back-all.log
  if grep -q "BUILD SUCCESS" "$log"; then echo "round $round: the build compiles"; break; fi
  files=$( (grep -oE "^\[ERROR\] file://[^:]+\.kt" "$log" | sed 's#.*file://##'
            grep -oE "^\[ERROR\] /[^:]+/src/main/java/[^:]+\.java" "$log" | sed 's#^\[ERROR\] ##') | sort -u)
  n=$(echo "$files" | grep -c . || true)
  echo "round $round: $n files out"
  if [ "$n" = 0 ]; then grep ERROR "$log" | head -20; exit 1; fi
  for f in $files; do
    rel=${f#"$PWD"/}
    if [ -e "waiting/$rel" ]; then echo "$rel fails and a waiting copy stands"; exit 1; fi
    mkdir -p "waiting/$(dirname "$rel")"
    git mv "$rel" "waiting/$rel" 2>/dev/null || mv "$rel" "waiting/$rel"
  done
done
find waiting -type d -empty -delete 2>/dev/null
echo "built: $(find src/main/java -name '*.kt' -o -name '*.java' | wc -l) files; waiting: $(find waiting -type f 2>/dev/null | wc -l)"
