#!/usr/bin/env bash
# Builds the app and runs all tests against the stand-in server (started here, stopped after).
# Run tools/../.ci/android-prep.sh once before (a new checkout has no target/android).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/stub-server.sh start
trap 'bash tools/stub-server.sh stop' EXIT
mvn -B test
