#!/usr/bin/env bash
# Starts the app: builds it, starts the licence server stand-in from stubs/, then opens the App and
# its launcher activity under Robolectric with license_server_url pointed at the stand-in, and
# prints what the main screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${LICENSE_PORT:-8099}
mvn -q -B initialize
mvn -q -B test-compile
java stubs/server/LicenseServer.java "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.1; done
mvn -q -B surefire:test -Dtest=StartApp -Dlicense.server="http://127.0.0.1:$port"
