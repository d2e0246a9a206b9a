#!/usr/bin/env bash
# Starts the program: the stand-in server, then MainActivity under Robolectric (src/test/.../Launcher.kt),
# which prints the texts on the screen and saves target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/android/resources.ap_ ] || bash .ci/android-prep.sh
bash tools/stub-server.sh start
trap 'bash tools/stub-server.sh stop' EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
