#!/bin/bash
# Starts the app as the README says: the delivery-server stand-in on 127.0.0.1:8080, then the start example
# (the real Globals and LocationActivity under Robolectric against it), which prints the screen and saves
# target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
bash stubs/server/run.sh 8080 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B test -Dtest=AppStartTest -Dserver.url=http://127.0.0.1:8080/ | grep -E "Screen:|Tests run:"
